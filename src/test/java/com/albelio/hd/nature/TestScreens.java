/*
 * Helpers shared by the Robolectric tests. They start screens the way the system would, take the
 * shadow connectivity manager offline, and pump the main looper while background loads finish.
 * launch reads the launcher intent from the package manager, so tests follow the manifest, and
 * openForest builds the full-screen activity with the first wallpaper's extras. Both then rely on
 * waitFor, which alternates idling the main looper with short sleeps until a condition holds.
 */
package com.albelio.hd.nature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.albelio.hd.nature.activity.FullScreenImageActivity;
import com.albelio.hd.shooting.games.R;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's screens as Android would and waits for their background work. */
public final class TestScreens {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what WallpaperUtils.isNetworkAvailable treats as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Starts the launcher activity that the manifest names, with the launcher's intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() throws ClassNotFoundException {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // The class comes from the resolved component, so renaming the launcher in the manifest
        // needs no change here; the cast is unchecked, so a caller's T that differs from that
        // class fails with ClassCastException at the call site.
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the activity comes back
        // already laid out.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** Opens the first wallpaper full screen, as a tap on its cell does, and waits for its bitmap. */
    public static FullScreenImageActivity openForest() throws ReflectiveOperationException {
        // FileProvider keeps each authority's roots in a static cache; they name the last test's files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // These extras are the ones a tap on the first grid cell sends, as MainScreenTest checks.
        Intent intent = new Intent(context(), FullScreenImageActivity.class)
                .putExtra("image_name", "forest.jpg")
                .putExtra("resource_id", R.drawable.forest);
        FullScreenImageActivity activity = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        // The bitmap is filled in by a background load, so the activity is returned only once it
        // exists.
        waitFor(() -> activity.bitmap != null);
        return activity;
    }

    /** Runs the main looper until the condition holds, giving background threads time to post. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of 20 ms, about four seconds of sleep; the condition is checked
        // before each round, so one that already holds costs no idle and no sleep.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // A last idle delivers whatever was posted during the final sleep, so a result landing in
        // the last round is still seen before the failure is raised.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
