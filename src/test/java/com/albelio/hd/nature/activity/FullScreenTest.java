/*
 * Robolectric tests, with native graphics, of the full-screen screen opened on the forest image.
 * They cover saving to the gallery, sharing, setting the wallpaper, both back paths, the
 * storage-permission callbacks and how interstitials hold each action back. The screen reads
 * MainActivity's static ad state, so that state is reset before every test. Tests that set
 * adRemoved see actions run at once, while the rest go through the ad path. FullGallery replaces
 * the media provider to make an insert fail, and older SDK levels are reached by rewriting
 * Build.VERSION.SDK_INT.
 */
package com.albelio.hd.nature.activity;

import static com.albelio.hd.nature.TestScreens.context;
import static com.albelio.hd.nature.TestScreens.openForest;
import static com.albelio.hd.nature.TestScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import app.callbacks.InterstitialLoadCallback;

import com.albelio.hd.shooting.games.R;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenTest {
    /**
     * The uri expected for every file handed to another app: the fileprovider authority, the
     * wallpapers root and the dummy.jpg file the screen writes into its files folder.
     */
    private static final Uri WALLPAPER_FILE =
            Uri.parse("content://com.albelio.hd.shooting.games.fileprovider/wallpapers/dummy.jpg");
    /**
     * The screen's storage permissions as a list, the form the permission callbacks take.
     */
    private static final List<String> STORAGE = Arrays.asList(FullScreenImageActivity.storagePermissions);

    @Before
    public void resetStaticState() {
        // Both fields are static and would otherwise carry over from whichever test ran before.
        MainActivity.adRemoved = false;
        MainActivity.adShownCount = 0;
    }

    /**
     * Checks that the intent is a chooser and returns the intent it wraps, which is what the app
     * the user picks would receive.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void firstActionWaitsForAnAdAndTheNextRunsAtOnce() throws Exception {
        FullScreenImageActivity activity = openForest();
        activity.findViewById(R.id.fab_save).performClick();
        // With ads on, a save first shows the loading layout and no toast; the save itself runs
        // only when the ad path ends, and that path also stores adShownCount as 1.
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        waitFor(() -> "Wallpaper saved to gallery".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context()).getInt("adShownCount", 0));
        // The shadow resolver records each insert; the first one is the gallery entry, which must
        // be a JPEG in the app's folder under Pictures.
        ContentValues saved = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/HD Nature Wallpapers", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/jpeg", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));

        // The second action runs at once, with no loading layout, and sends the fileprovider uri
        // through a chooser.
        activity.findViewById(R.id.fab_share).performClick();
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        Intent shared = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(WALLPAPER_FILE, shared.getParcelableExtra(Intent.EXTRA_STREAM));

        // The toolbar back button finishes with RESULT_OK, the result MainScreenTest hands to
        // MainActivity.onActivityResult.
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void setWallpaperWritesTheFileAndOpensTheChooserAtOnceWithAdsRemoved() throws Exception {
        // With ads removed no ad is awaited, so the chooser has already started when performClick
        // returns.
        MainActivity.adRemoved = true;
        FullScreenImageActivity activity = openForest();
        activity.findViewById(R.id.fab_set_wallpaper).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 12 is the code the screen gets back in onActivityResult to report the
        // applied wallpaper.
        assertEquals(12, started.requestCode);
        Intent attach = chosen(started.intent);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(WALLPAPER_FILE, attach.getData());
        // The file behind that uri lies under Wallpapers in the app's files folder and must not be
        // empty.
        assertTrue(new File(activity.getFilesDir(), "Wallpapers/dummy.jpg").length() > 0);

        // The result is delivered by hand; only RESULT_OK for code 12 is checked here.
        activity.onActivityResult(12, Activity.RESULT_OK, null);
        assertEquals("Wallpaper applied successfully", ShadowToast.getTextOfLatestToast());
    }

    /** A gallery that takes no new images. */
    public static class FullGallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * A null uri from insert is how this provider refuses a new image, which sends the
         * screen's save down its failure path.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void saveSaysSomethingWentWrongWhenTheGalleryGivesNoUri() throws Exception {
        MainActivity.adRemoved = true;
        // Registers FullGallery under the MediaStore authority for this test, so the screen's
        // gallery insert reaches it.
        Robolectric.setupContentProvider(FullGallery.class, MediaStore.AUTHORITY);
        FullScreenImageActivity activity = openForest();
        activity.findViewById(R.id.fab_save).performClick();
        waitFor(() -> activity.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // fileUri stays null when the save fails.
        assertNull(activity.fileUri);
    }

    @Test
    public void saveBeforeAndroid10WritesIntoPicturesOrSaysSomethingWentWrong() throws Exception {
        MainActivity.adRemoved = true;
        // Rewriting SDK_INT to P makes the screen take its branch for older levels, which writes a
        // plain file into the public Pictures folder and needs storage permissions.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // As on a device, Pictures lies in the external storage that FileProvider's external-path names.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        pictures.mkdirs();
        // A file stands where the app's folder should be, so the image cannot be written into it.
        File folder = new File(pictures, "HD Nature Wallpapers");
        assertTrue(folder.createNewFile());
        FullScreenImageActivity activity = openForest();
        // On those levels the storage permissions are checked at run time; granting them lets the
        // save go ahead without a prompt.
        shadowOf(activity.getApplication()).grantPermissions(FullScreenImageActivity.storagePermissions);
        activity.findViewById(R.id.fab_save).performClick();
        waitFor(() -> activity.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.fileUri);

        // With the blocking file gone the folder can be made, and the save writes forest.jpg,
        // named after the image_name extra.
        assertTrue(folder.delete());
        activity.findViewById(R.id.fab_save).performClick();
        waitFor(() -> "Wallpaper saved to gallery".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(folder, "forest.jpg").length() > 0);
    }

    @Test
    public void noAdAfterThreeWithinTheHourAndAFailedAdStillRunsTheAction() throws Exception {
        // Three ads already shown and a setTime of now give a difference of 0 hours, so no further
        // ad is shown and the action runs at once.
        MainActivity.adShownCount = 3;
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("setTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).apply();
        FullScreenImageActivity activity = openForest();
        // The target app is not installed, so the share ends in a toast instead of a started
        // activity.
        activity.findViewById(R.id.fab_whatsapp_share).performClick();
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals("App not found", ShadowToast.getTextOfLatestToast());

        // Installing a package with that name in the shadow package manager lets the same share go
        // through.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        // The pending action and the loading layout are set by hand, as if an ad had been
        // requested for this share, so the failure callback has an action to resume.
        activity.action = "share_whatsapp";
        activity.loadingLayout.setVisibility(View.VISIBLE);
        // A failed load must still hide the loading layout and run the pending share.
        new InterstitialLoadCallback(activity).onAdFailedToLoad(new LoadAdError("no fill"));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void backDoesNothingWhileTheAdLoads() throws Exception {
        FullScreenImageActivity activity = openForest();
        // While the loading layout shows, back is ignored; once it is gone back finishes with
        // RESULT_CANCELED, unlike the toolbar button.
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.loadingLayout.setVisibility(View.GONE);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void storagePermissionCallbacks() throws Exception {
        MainActivity.adRemoved = true;
        FullScreenImageActivity activity = openForest();
        // Request code 10 is passed to the callbacks; with no rationale allowed the denial counts
        // as permanent, so the permissions library opens its settings dialog.
        activity.onPermissionsDenied(10, STORAGE);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        for (String permission : STORAGE) {
            // Once a rationale may be shown the denial is not permanent, and the screen answers
            // with a toast instead.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        activity.onPermissionsDenied(10, STORAGE);
        assertEquals("Required permission is not granted.!", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(FullScreenImageActivity.storagePermissions);
        // A grant resumes the save the permissions were requested for, and it ends in the saved
        // toast.
        activity.onPermissionsGranted(10, STORAGE);
        waitFor(() -> "Wallpaper saved to gallery".equals(ShadowToast.getTextOfLatestToast()));
    }
}
