/*
 * Robolectric tests of the remove-ads flow on a device with no billing service. Each test launches
 * the main screen and reads the billing log lines, the registered purchase-update receiver, the
 * banner container and the stored flag. adRemoved is static on MainActivity and survives from one
 * test to the next, so setUp clears it. The export-check property is set before each launch and
 * cleared afterwards, so it does not reach other test classes.
 */
package com.albelio.hd.nature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.callbacks.BillingListener;
import com.albelio.hd.nature.TestScreens;
import com.albelio.hd.shooting.games.R;
import com.android.billingclient.api.Purchase;

import e.e_2;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Billing with no store here: the app stays unpaid unless a test hands it a purchase. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The property name is kept in one constant so that setUp and tearDown set and clear the same
     * key.
     */
    private static final String EXPORT_CHECK = "robolectric.validateReceiverExportFlags";

    @Before
    public void setUp() {
        MainActivity.adRemoved = false;
        // Enforce the receiver export rule of the manifest's target SDK, as a device would.
        System.setProperty(EXPORT_CHECK, "true");
    }

    @After
    public void tearDown() {
        System.clearProperty(EXPORT_CHECK);
    }

    private static MainActivity start() throws Exception {
        return TestScreens.<MainActivity>launch().get();
    }

    private static LinearLayout banner(MainActivity activity) {
        return activity.findViewById(R.id.adContainer);
    }

    /**
     * Counts exact message matches under the BillingClient tag; the log gathers every line of the
     * current test, so each connection attempt adds to the count.
     */
    private static long logged(String message) {
        return ShadowLog.getLogsForTag("BillingClient").stream().filter(log -> log.msg.equals(message)).count();
    }

    /**
     * A single remove_ads purchase, built from its JSON alone.
     */
    private static List<Purchase> removeAds() throws Exception {
        return Collections.singletonList(
                new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":1,\"acknowledged\":true}"));
    }

    /**
     * getPreferences opens a file private to this activity and named after its class, not the
     * default preferences the other screens use.
     */
    private static boolean storedAdRemoved(MainActivity activity) {
        return activity.getPreferences(Context.MODE_PRIVATE).getBoolean("isAdRemoved", false);
    }

    @Test
    public void startWithNoStoreReportsBillingUnavailableAndShowsTheBanner() throws Exception {
        MainActivity activity = start();
        // Exactly one unavailable-service line shows that start-up tries to connect once.
        assertEquals(1, logged("Billing service unavailable on device."));
        assertFalse(activity.billingClient.a());
        // The application holds one receiver for the purchases-updated broadcast, and registering
        // it passed the export check switched on in setUp.
        assertEquals(1, shadowOf(activity.getApplication())
                .getReceiversForIntent(new Intent("com.android.vending.billing.PURCHASES_UPDATED")).size());
        // An unpaid start shows the banner container holding one child view.
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        assertEquals(1, banner(activity).getChildCount());
    }

    @Test
    public void removeAdsPurchaseThroughEitherListenerHidesTheBannerOnTheNextStart() throws Exception {
        MainActivity activity = start();
        activity.g(new e_2(), removeAds());
        assertTrue(MainActivity.adRemoved);
        assertTrue(storedAdRemoved(activity));

        // Both the static flag and the stored one are reset before the second path, so its result
        // cannot be left over from the first.
        MainActivity.adRemoved = false;
        activity.getPreferences(Context.MODE_PRIVATE).edit().clear().commit();
        new BillingListener(activity).onPurchasesUpdated(new e_2(), removeAds());
        assertTrue(MainActivity.adRemoved);
        assertTrue(storedAdRemoved(activity));

        // A fresh launch must begin with the banner hidden; at this point both the static flag and
        // the stored flag are true.
        assertEquals(View.GONE, banner(start()).getVisibility());
    }

    @Test
    public void emptyPurchaseListLoadsTheAds() throws Exception {
        MainActivity activity = start();
        // The banner is emptied and hidden, and adView is dropped, so the visibility and single
        // child checked afterwards come only from the empty purchase list.
        banner(activity).removeAllViews();
        banner(activity).setVisibility(View.GONE);
        activity.adView = null;

        new BillingListener(activity).onPurchasesUpdated(new e_2(), Collections.emptyList());
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        assertEquals(1, banner(activity).getChildCount());
    }

    @Test
    public void removeAdsItemSaysAlreadyRemovedOrConnectsAgain() throws Exception {
        MainActivity activity = start();
        // With adRemoved set, the menu item answers with an alert whose message is "Error: "
        // followed by the already-removed string.
        MainActivity.adRemoved = true;
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_remove_ads));
        assertEquals("Error: " + activity.getString(R.string.ads_already_removed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        MainActivity.adRemoved = false;
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_remove_ads));
        // Each count is 2, one from the launch and one from the menu item, so while ads are still
        // shown the item opens a new billing connection.
        assertEquals(2, logged("Starting in-app billing setup."));
        assertEquals(2, logged("Billing service unavailable on device."));
    }
}
