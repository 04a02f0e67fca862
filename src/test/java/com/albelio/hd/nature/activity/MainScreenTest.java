/*
 * Robolectric tests of the main screen: the offline dialog, opening a wallpaper from the grid, the
 * navigation drawer, the rating dialog before exit, the share and more-apps links, and the
 * interstitial counter that runs when a wallpaper screen returns. Each test launches the activity
 * through TestScreens. adRemoved is static on MainActivity, so it is cleared before each test to
 * keep ads on. Dialog checks read only the latest alert dialog, so each assertion sees whichever
 * dialog was shown last.
 */
package com.albelio.hd.nature.activity;

import static com.albelio.hd.nature.TestScreens.context;
import static com.albelio.hd.nature.TestScreens.goOffline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.hd.nature.TestScreens;
import com.albelio.hd.shooting.games.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The text the app shares: its store page, ending in its package id.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.albelio.hd.shooting.games";

    @Before
    public void resetStaticState() {
        MainActivity.adRemoved = false;
    }

    private static CharSequence latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void offlineStartShowsNoConnectionDialogAndBackStillWorks() throws Exception {
        goOffline();
        MainActivity activity = TestScreens.<MainActivity>launch().get();
        // An offline start shows the no-internet dialog, and back still reaches the rating dialog
        // rather than being blocked.
        assertEquals(context().getString(R.string.no_internet), latestDialogMessage());
        activity.onBackPressed();
        assertEquals(context().getString(R.string.rate_message), latestDialogMessage());
    }

    @Test
    public void tappingAWallpaperOpensItFullScreenOrSaysOffline() throws Exception {
        MainActivity activity = TestScreens.<MainActivity>launch().get();
        RecyclerView grid = (RecyclerView) ((FrameLayout) activity.findViewById(R.id.content_frame)).getChildAt(0);
        // Cells appear only after layout and the adapter's work, so the test waits for children
        // before tapping.
        TestScreens.waitFor(() -> grid.getChildCount() > 0);

        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 10 is the code MainActivity gets back in onActivityResult when the
        // wallpaper screen returns, as the last test here feeds it.
        assertEquals(10, started.requestCode);
        assertEquals(FullScreenImageActivity.class.getName(), started.intent.getComponent().getClassName());
        // The first cell carries the forest file name and drawable id, the same extras openForest
        // uses.
        assertEquals("forest.jpg", started.intent.getStringExtra("image_name"));
        assertEquals(R.drawable.forest, started.intent.getIntExtra("resource_id", 0));

        goOffline();
        // Offline, the same tap starts no activity and shows the no-internet dialog instead.
        grid.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(context().getString(R.string.no_internet), latestDialogMessage());
    }

    // Runs a drawer's slide to its end; its frames, which move it, are not drawn here.
    private static boolean settledOpen(MainActivity activity) {
        // The one-second idle runs the drawer's delayed callbacks; computeScroll then takes the
        // step a drawn frame would take, and the last idle delivers what that step posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void menuButtonsAndBackOpenAndCloseTheDrawer() throws Exception {
        MainActivity activity = TestScreens.<MainActivity>launch().get();
        View menu = activity.findViewById(R.id.iv_menu);
        menu.performClick();
        // The toolbar menu button toggles, so a second press closes the drawer it opened.
        assertTrue(settledOpen(activity));
        menu.performClick();
        assertFalse(settledOpen(activity));

        menu.performClick();
        assertTrue(settledOpen(activity));
        // The menu button in the drawer header also closes an open drawer.
        activity.navigationView.getHeaderView(0).findViewById(R.id.iv_menu).performClick();
        assertFalse(settledOpen(activity));

        menu.performClick();
        assertTrue(settledOpen(activity));
        // With the drawer open, back only closes it: no rating dialog appears and the activity
        // keeps running.
        activity.onBackPressed();
        assertFalse(settledOpen(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksForARatingFirstThenClosesButNotWhileAnAdLoads() throws Exception {
        MainActivity activity = TestScreens.<MainActivity>launch().get();
        activity.adLoadingLayout.setVisibility(View.VISIBLE);
        // While the ad loading layout is visible, back is ignored and no dialog is shown.
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.adLoadingLayout.setVisibility(View.GONE);
        activity.onBackPressed();
        // The first back that counts shows the rating dialog and does not finish the activity.
        assertEquals(context().getString(R.string.rate_message), latestDialogMessage());
        assertFalse(activity.isFinishing());
        // The positive button opens the store page for this package; idling runs anything the
        // click posted before the started activity is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.albelio.hd.shooting.games",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Once the rating dialog has been shown, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAppAndMoreAppsOpenTheirPages() throws Exception {
        MainActivity activity = TestScreens.<MainActivity>launch().get();
        // The toolbar share button and the drawer's share item send the same store-page text.
        activity.findViewById(R.id.iv_share).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(STORE_PAGE, shared.getStringExtra(Intent.EXTRA_TEXT));

        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_share_app));
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_more_apps));
        Intent moreApps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        // More apps opens a developer page in the store; only the page's prefix is checked.
        assertTrue(moreApps.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void comingBackFromAWallpaperCountsUpThenShowsAnInterstitial() throws Exception {
        MainActivity activity = TestScreens.<MainActivity>launch().get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context());
        // adCount starts at 1: the first return raises it to 2 with no ad, and the second resets
        // it to 0, stores one shown ad and shows the loading layout while an interstitial is
        // requested.
        preferences.edit().putInt("adCount", 1).apply();

        activity.onActivityResult(10, Activity.RESULT_OK, null);
        assertEquals(2, preferences.getInt("adCount", 0));
        assertEquals(View.GONE, activity.adLoadingLayout.getVisibility());

        activity.onActivityResult(10, Activity.RESULT_OK, null);
        assertEquals(0, preferences.getInt("adCount", -1));
        assertEquals(1, preferences.getInt("adShownCount", 0));
        assertEquals(View.VISIBLE, activity.adLoadingLayout.getVisibility());
        // Idling runs the ad request's callback, after which the loading layout is hidden again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.adLoadingLayout.getVisibility());
    }
}
