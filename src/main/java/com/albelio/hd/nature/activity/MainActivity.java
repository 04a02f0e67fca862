/*
 * Hosts the app's main screen: a navigation drawer, the home fragment, banner and interstitial
 * ads, and a one-time "remove_ads" in-app purchase. onCreate clears saved wallpapers and calls
 * initUi, which, when online, starts the billing connection once and builds the drawer. A zero
 * connection result queries owned purchases and the remove_ads details; any other result falls
 * back to loadAds. Purchase lists reach g and then handlePurchase, which acknowledges each
 * purchase and persists "isAdRemoved". The static adRemoved flag gates the banner, the
 * interstitial counter in onActivityResult and the remove-ads menu item. The counters adCount and
 * adShownCount live in default shared preferences, while "isAdRemoved" lives in this activity's
 * private preferences.
 */
package com.albelio.hd.nature.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.play_billing.zza;
import com.google.android.gms.internal.play_billing.zzp;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.albelio.hd.shooting.games.R;

import e.b_2;
import e.e_2;
import e.i_2;
import e.j_2;
import e.m_2;
import e.o_2;
import e.q_2;
import e.r_2;
import e.s_2;
import e.t_2;
import e.u_2;
import e.v_2;
import e.x_2;

import app.callbacks.BillingListener;
import app.callbacks.MainAdListener;
import app.callbacks.MainAdLoadCallback;

import dialogs.NoInternetDialog;
import dialogs.RateDialog;

import fragments.HomeFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import utils.WallpaperUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * g, the i_2 override below, receives purchase lists, and the activity itself is passed twice to
 * the client constructor in startBillingConnection.
 */
public class MainActivity extends AppCompatActivity implements i_2, NavigationView.OnNavigationItemSelectedListener {
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Static, so it outlives a single activity instance. loadAds reloads it from the
     * activity-private "isAdRemoved" preference, and purchase handling sets it to true.
     */
    public static boolean adRemoved;
    public LinearLayout adLoadingLayout;
    public a_2 billingClient;
    public AdView adView;
    /**
     * Counts returns for request code 10 since the last interstitial attempt. It is mirrored in
     * the default preference "adCount" and reset to 0 when an interstitial is requested.
     */
    public int adCount = 0;
    /**
     * Interstitials requested in the current 60-minute window. It is read from "adShownCount" and
     * written back through WallpaperUtils.saveAdShownCount.
     */
    public static int adShownCount;
    /**
     * Stays true until initUi has run its setup once, so a repeated call cannot add a second
     * header, listener or home fragment.
     */
    public boolean initialized = true;
    /**
     * Built lazily on the first interstitial request and then reused for every later
     * InterstitialAd.load.
     */
    public AdRequest adRequest;
    /**
     * Read in loadAds: while false, an existing banner is torn down and rebuilt rather than kept.
     */
    public boolean adRequested = false;
    /**
     * Filled by SkuQueryListener, and set to null when the query result is not 0. The remove-ads
     * menu item uses only its first element.
     */
    public List<SkuDetails> skuDetailsList;
    // Listener for the result of acknowledging a purchase
    public b_2 purchaseListener = new b_2() {
        // Marks ads as removed once the purchase has been acknowledged
        @Override
        public void a(@NonNull e_2 billingResult) {
            // Only a result whose a is 0 changes anything. Any other result leaves the flag, the
            // preference and the ads as they were.
            if (billingResult.a == 0) {
                adRemoved = true;
                SharedPreferences.Editor spEditor = getPreferences(MODE_PRIVATE).edit();
                spEditor.putBoolean("isAdRemoved", adRemoved);
                spEditor.apply();
                // apply() updates the in-memory preferences at once, so loadAds reads back true
                // and hides the banner container.
                loadAds();
            }
        }
    };

    /**
     * When offline it only shows NoInternetDialog and leaves initialized true, so a later call can
     * still do the setup.
     */
    public void initUi() {
        if (WallpaperUtils.isNetworkAvailable(this)) {
            if (initialized) {
                // Billing is started before the UI is built, so the asynchronous connection runs
                // while the drawer and fragment are set up.
                startBillingConnection();
                adShownCount = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getInt("adShownCount", 0);
                adCount = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getInt("adCount", 0);
                // The toolbar argument is null, so the toggle draws no icon. The iv_menu click
                // listener below opens and closes the drawer instead.
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout,
                        null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                drawerLayout.addDrawerListener(toggle);
                toggle.syncState();
                findViewById(R.id.iv_menu).setOnClickListener(view -> {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START))
                        drawerLayout.closeDrawer(GravityCompat.START);
                    else
                        drawerLayout.openDrawer(GravityCompat.START);
                });
                // The header is inflated with a null parent and added at runtime. getHeaderView(0)
                // below finds it only if the layout declares no other header.
                View headerView = getLayoutInflater().inflate(R.layout.nav_drawer_header_layout, null);
                navigationView.addHeaderView(headerView);
                navigationView.setItemIconTintList(null);
                navigationView.setNavigationItemSelectedListener(this);
                // The iv_menu inside the header only closes the drawer, unlike the toolbar's
                // iv_menu, which toggles it.
                navigationView.getHeaderView(0).findViewById(R.id.iv_menu).setOnClickListener(view -> drawerLayout.closeDrawer(GravityCompat.START));
                // The cast assumes the NavigationView background is a MaterialShapeDrawable; any
                // other drawable type would throw ClassCastException here.
                MaterialShapeDrawable navViewBackground = (MaterialShapeDrawable) navigationView.getBackground();
                // Only the right-hand corners are rounded, because the drawer slides in from the
                // start edge and its left side meets the screen border.
                ShapeAppearanceModel shapeAppearanceModel = navViewBackground.getShapeAppearanceModel()
                        .toBuilder()
                        .setTopRightCorner(CornerFamily.ROUNDED, getResources().getDimension(R.dimen.nav_corner_radius))
                        .setBottomRightCorner(CornerFamily.ROUNDED, getResources().getDimension(R.dimen.nav_corner_radius))
                        .build();
                navViewBackground.setShapeAppearanceModel(shapeAppearanceModel);
                HomeFragment homeFragment = new HomeFragment();
                // commitAllowingStateLoss lets the transaction go through even if state has
                // already been saved, instead of throwing IllegalStateException.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, homeFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                findViewById(R.id.iv_share).setOnClickListener(v -> shareApp());
                // Cleared only after every step above has succeeded, which keeps the one-time
                // setup from being repeated.
                initialized = false;
            }
        } else {
            new NoInternetDialog(this).showDialog();
        }
    }

    /**
     * The message is "Error: " plus the description, shown with a single neutral OK button that
     * just dismisses.
     */
    public void showError(String description) {
        String message = "Error: ";
        message += description;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setNeutralButton(getString(R.string.ok), null);
        // Showing a dialog on a finishing activity can fail, so that case is skipped. Any other
        // exception from create or show is printed, not rethrown.
        if (!isFinishing()) {
            try {
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Acknowledges the purchase if needed and removes ads when the remove_ads product was bought
    public final void handlePurchase(Purchase purchase) {
        // A missing "purchaseState" counts as 1.
        int purchaseState = purchase.c.optInt("purchaseState", 1);
        // The raw state maps to 2 when it is 4 and to 1 otherwise. Only 1 is processed, so raw 0
        // or 1 continue, while raw 4 skips acknowledgement and the ad flag entirely.
        int mappedState = 2;
        if (purchaseState != 4) {
            mappedState = 1;
        }

        if (mappedState == 1) {
            // A missing "acknowledged" key counts as true, so the purchase is acknowledged only
            // when the JSON explicitly says false.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                JSONObject purchaseJson = purchase.c;
                // Prefers "token" and falls back to "purchaseToken". optString returns "" for a
                // missing key, so an absent token reaches the empty-token check below as "".
                String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                if (purchaseToken != null) {
                    e.a_2 acknowledgeParams = new e.a_2();
                    acknowledgeParams.a = purchaseToken;
                    a_2 client = billingClient;
                    b_2 listener = purchaseListener;
                    com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client;

                    // Each failed precondition reports its q_2 result straight to
                    // purchaseListener, which ignores every result whose a is not 0.
                    if (!clientImpl.a()) {
                        e_2 result = q_2.l;
                        listener.a(result);
                    } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                        zza.zzk("BillingClient", "Please provide a valid purchase token.");
                        e_2 result = q_2.i;
                        listener.a(result);
                    } else if (!clientImpl.k) {
                        e_2 result = q_2.b;
                        listener.a(result);
                    } else {
                        // The acknowledge task u_2 is scheduled through e with a 30000 ms limit
                        // and an m_2 wrapper around the listener. When e returns null, the result
                        // of d() goes to the listener instead.
                        if (clientImpl.e(new u_2(clientImpl, acknowledgeParams, listener), 30000L, new m_2(listener), clientImpl.b()) == null) {
                            e_2 result = clientImpl.d();
                            listener.a(result);
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
            }

            // Runs whether or not acknowledgement was needed or succeeded, so the ad flag below
            // never waits for the acknowledge result.
            ArrayList productIds = new ArrayList();
            // A "productIds" array takes precedence over a single "productId". When neither key is
            // present the list stays empty and nothing is changed.
            if (purchase.c.has("productIds")) {
                JSONArray productIdArray = purchase.c.optJSONArray("productIds");
                if (productIdArray != null) {
                    for (int i = 0; i < productIdArray.length(); i++) {
                        productIds.add(productIdArray.optString(i));
                    }
                }
            } else if (purchase.c.has("productId")) {
                productIds.add(purchase.c.optString("productId"));
            }

            for (int i2 = 0; i2 < productIds.size(); i2++) {
                // Any product other than "remove_ads" is ignored. Only the preference is written
                // here; the banner is hidden only when purchaseListener or a later loadAds call
                // runs.
                if (((String) productIds.get(i2)).equals("remove_ads")) {
                    adRemoved = true;
                    SharedPreferences.Editor spEditor = getPreferences(MODE_PRIVATE).edit();
                    spEditor.putBoolean("isAdRemoved", adRemoved);
                    spEditor.apply();
                }
            }
        }
    }

    /**
     * The client is created only once per activity, so later calls, such as those from the drawer
     * menu, reuse it and only reconnect.
     */
    public void startBillingConnection() {
        if (billingClient == null) {
            billingClient = new com.android.billingclient.api.b_2(null, true, this, this);
        }
        a_2 client = billingClient;
        // On result 0 it queries owned "inapp" purchases through c_2 with a BillingListener. It
        // then requests the remove_ads details. Any other result still loads ads so the screen is
        // not left empty.
        e.c_2 stateListener = new e.c_2() {
            @Override
            public void a(@NonNull e_2 billingResult) {
                if (billingResult.a == 0) {
                    a_2 billingClient = MainActivity.this.billingClient;
                    BillingListener listener = new BillingListener(MainActivity.this);
                    com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) billingClient;
                    if (!clientImpl.a()) {
                        e_2 result = q_2.l;
                        listener.onPurchasesUpdated(result, zzp.zzg());
                    } else if (TextUtils.isEmpty("inapp")) {
                        zza.zzk("BillingClient", "Please provide a valid SKU type.");
                        e_2 result = q_2.f;
                        listener.onPurchasesUpdated(result, zzp.zzg());
                    } else {
                        if (clientImpl.e(new com.android.billingclient.api.c_2(clientImpl, "inapp", listener), 30000L, new m_2(listener), clientImpl.b()) == null) {
                            e_2 result = clientImpl.d();
                            listener.onPurchasesUpdated(result, zzp.zzg());
                        }
                    }
                    // Called right after the purchases query is scheduled, not after it completes,
                    // so both requests run at the same time.
                    querySkuDetails();
                } else {
                    loadAds();
                }
            }
        };
        com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client;
        // An already valid connection is reported to stateListener at once with q_2.k, without
        // rebinding.
        if (clientImpl.a()) {
            zza.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            e_2 result = q_2.k;
            stateListener.a(result);
            return;
        }
        // As the log messages state, state 1 means a connection is in progress and state 3 means
        // the client is closed. Both are reported immediately without rebinding.
        int connectionState = clientImpl.a;
        if (connectionState == 1) {
            zza.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            e_2 result = q_2.d;
            stateListener.a(result);
            return;
        }
        if (connectionState == 3) {
            zza.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            e_2 result = q_2.l;
            stateListener.a(result);
            return;
        }
        // The state is set to 1 before registering and binding, so a second call during this setup
        // takes the "already connecting" branch.
        clientImpl.a = 1;
        t_2 broadcastManager = clientImpl.d;
        s_2 receiver = (s_2) broadcastManager.b;
        Context context = (Context) broadcastManager.a;
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        // receiver.b records registration, so the broadcast receiver is registered only once per
        // client. Context.RECEIVER_NOT_EXPORTED exists from API 33 on; older releases use the
        // two-argument form.
        if (!receiver.b) {
            if (android.os.Build.VERSION.SDK_INT >= 33)
                context.registerReceiver((s_2) receiver.c.b, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            else
                context.registerReceiver((s_2) receiver.c.b, intentFilter);
            receiver.b = true;
        }
        zza.zzj("BillingClient", "Starting in-app billing setup.");
        // g holds an o_2 wrapping stateListener. After a successful bind, the connection result
        // reaches stateListener through it, not through a return value.
        clientImpl.g = new o_2(clientImpl, stateListener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // Only the first resolved service is used. It must belong to com.android.vending and have
        // a class name; otherwise setup falls through to "unavailable".
        List<ResolveInfo> services = clientImpl.e_3.getPackageManager().queryIntentServices(intent, 0);
        if (services != null && !services.isEmpty()) {
            ServiceInfo serviceInfo = services.get(0).serviceInfo;
            if (serviceInfo != null) {
                String packageName = serviceInfo.packageName;
                String serviceName = serviceInfo.name;
                if (!"com.android.vending".equals(packageName) || serviceName == null) {
                    zza.zzk("BillingClient", "The device doesn't have valid Play Store.");
                } else {
                    ComponentName componentName = new ComponentName(packageName, serviceName);
                    Intent intent2 = new Intent(intent);
                    intent2.setComponent(componentName);
                    intent2.putExtra("playBillingLibraryVersion", clientImpl.b);
                    // Flag 1 is Context.BIND_AUTO_CREATE. On success this method returns, and the
                    // outcome arrives later through g.
                    if (clientImpl.e_3.bindService(intent2, clientImpl.g, 1)) {
                        zza.zzj("BillingClient", "Service was bonded successfully.");
                        return;
                    }
                    zza.zzk("BillingClient", "Connection to Billing service is blocked.");
                }
            }
        }
        // The state is reset to 0 so that a later call, for example from the remove-ads menu item,
        // can try to connect again.
        clientImpl.a = 0;
        zza.zzj("BillingClient", "Billing service unavailable on device.");
        e_2 result = q_2.c;
        stateListener.a(result);
    }

    public void loadAds() {
        // Re-read on every call from this activity's private preferences, so a purchase stored
        // elsewhere in this class takes effect here.
        adRemoved = getPreferences(MODE_PRIVATE).getBoolean("isAdRemoved", false);
        if (!adRemoved) {
            // The container is shown and the banner built only in the initialization callback,
            // which runs again on each loadAds call.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                    final LinearLayout adContainerView = findViewById(R.id.adContainer);
                    adContainerView.setVisibility(View.VISIBLE);
                    if (adView != null) {
                        if (!adRequested) {
                            // The banner that has not loaded is replaced, not stacked under a new one.
                            adContainerView.removeView(adView);
                            adView.destroy();
                            loadBannerAd(MainActivity.this, adContainerView);
                        }
                    } else {
                        loadBannerAd(MainActivity.this, adContainerView);
                    }
                }
            });
        } else {
            // With ads removed, any banner is detached and the container collapsed, so the layout
            // leaves no gap for it.
            final LinearLayout adContainerView = findViewById(R.id.adContainer);
            adContainerView.removeAllViews();
            adContainerView.setVisibility(View.GONE);
        }
    }

    // Called by the billing client when purchases are updated
    @Override
    public void g(@NonNull e_2 billingResult, @Nullable List<Purchase> purchases) {
        // A null list or a result code other than 0 is ignored, and each purchase in a valid list
        // goes through handlePurchase in order.
        if (billingResult.a == 0 && purchases != null) {
            // If purchase is successful, then calling a method to handle purchase
            for (Purchase purchase : purchases)
                handlePurchase(purchase);
        }
    }

    // Queries the details of the remove_ads product
    public final void querySkuDetails() {
        // Only "remove_ads" is queried, which is why the menu item later takes element 0 of the
        // details list.
        List<String> skuList = new ArrayList<>();
        skuList.add("remove_ads");
        List<String> skus = new ArrayList<>(skuList);
        a_2 billingClient = this.billingClient;
        SkuQueryListener skuQueryListener = new SkuQueryListener();
        com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) billingClient;
        if (!clientImpl.a()) {
            e_2 errorResponse = q_2.l;
            skuQueryListener.a(errorResponse, null);
        } else if (TextUtils.isEmpty("inapp")) {
            zza.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
            e_2 errorResponse2 = q_2.f;
            skuQueryListener.a(errorResponse2, null);
        } else {
            ArrayList skuParams = new ArrayList();
            Iterator<String> iterator = skus.iterator();
            while (iterator.hasNext()) {
                String sku = iterator.next();
                // An empty SKU throws rather than being reported to the listener. With the fixed
                // literal above, this can only be reached if the list is changed.
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuParams.add(new r_2(sku));
            }
            // The v_2 query task runs under the same 30000 ms limit and m_2 pattern as the
            // acknowledge call. When e returns null, d() is passed on with null details.
            if (clientImpl.e(new v_2(clientImpl, "inapp", skuParams, skuQueryListener), 30000L, new m_2(skuQueryListener), clientImpl.b()) == null)
                skuQueryListener.a(clientImpl.d(), null);
        }
    }

    /*
     * Stores the product details returned by the SKU details query.
     */
    private class SkuQueryListener implements j_2 {
        @Override
        public void a(@NonNull e_2 billingResult, List<SkuDetails> skuDetailsList) {
            // The parameter shadows the field: a failed result stores null, which makes the menu
            // item show an error and query again.
            if (billingResult.a != 0)
                skuDetailsList = null;
            MainActivity.this.skuDetailsList = skuDetailsList;
        }
    }

    /**
     * Shares a plain-text store link built from this package name, with no chooser. Any failure to
     * start an activity shows a toast instead of crashing.
     */
    public final void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Feature not supported", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 10 drive the interstitial schedule. RESULT_OK first reloads
        // adCount from preferences to pick up any value stored meanwhile.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                adCount = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getInt("adCount", 0);
            }
            if (!adRemoved) {
                // Two or more counted returns while online make an interstitial due; otherwise the
                // counter grows. For example, returns one and two move adCount from 0 to 2, and
                // the third return can show an ad.
                if (adCount >= 2 && WallpaperUtils.isNetworkAvailable(this)) {
                    // The minutes since "setTime" are measured before any reset below, so the
                    // check that follows uses the old window's age.
                    long timeInMins = WallpaperUtils.getTimeDifference(WallpaperUtils.getSavedTime(this), false);
                    // A new 60-minute window starts when none is stored or the old one is older
                    // than 60 minutes. It stamps the current time and zeroes the shown counter.
                    if (WallpaperUtils.getSavedTime(this).isEmpty() || timeInMins > 60) {
                        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .format(Calendar.getInstance().getTime());
                        SharedPreferences.Editor spEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .edit();
                        spEditor.putString("setTime", timeStamp);
                        spEditor.apply();
                        adShownCount = 0;
                        WallpaperUtils.saveAdShownCount(this, 0);
                    }
                    // At most two interstitials per window: at 30 minutes with adShownCount 1 an
                    // ad is requested and the count becomes 2, and later returns in that window
                    // request none. At exactly 60 minutes neither condition holds, so nothing is
                    // requested.
                    if ((timeInMins < 60 && adShownCount < 2) || timeInMins > 60) {
                        WallpaperUtils.saveAdShownCount(this, ++adShownCount);
                        adCount = 0;
                        SharedPreferences.Editor spEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .edit();
                        spEditor.putInt("adCount", 0);
                        spEditor.apply();
                        // While this overlay is visible, onBackPressed does nothing.
                        adLoadingLayout.setVisibility(View.VISIBLE);
                        if (adRequest == null) {
                            adRequest = new AdRequest.Builder().build();
                        }
                        InterstitialAd.load(this, getString(R.string.admob_interstitial), adRequest, new MainAdLoadCallback(this));
                    }

                } else {
                    adCount++;
                    SharedPreferences.Editor spEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .edit();
                    spEditor.putInt("adCount", adCount);
                    spEditor.apply();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back only closes the drawer, shows the rate
        // dialog once, or finishes the activity.
        if (drawerLayout.isDrawerOpen(navigationView))
            drawerLayout.closeDrawer(navigationView);
        else {
            if (adLoadingLayout.getVisibility() == View.GONE) {
                // "isRated" is set as soon as the dialog is shown, whatever the user then chooses,
                // so the next Back press finishes the activity.
                if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("isRated", false)) {
                    finish();
                } else {
                    new RateDialog(this).showDialog();
                    SharedPreferences.Editor spEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .edit();
                    spEditor.putBoolean("isRated", true);
                    spEditor.apply();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        drawerLayout = findViewById(R.id.drawer_layout);
        adLoadingLayout = findViewById(R.id.ll_ad_loading);
        navigationView = findViewById(R.id.nav_view);
        // Saved images are cleared only when the folder holds more than one entry. Three files are
        // all deleted along with the folder, while a single file is kept.
        File folder = new File(getFilesDir(), "Wallpapers");
        if (folder.exists()) {
            File[] savedImages = folder.listFiles();
            if (savedImages != null && savedImages.length > 1) {
                // A folder is deleted only once it is empty.
                for (File image : savedImages) {
                    // The delete results are ignored. File.delete does not recurse, so a non-empty
                    // subfolder survives and the folder itself then stays.
                    image.delete();
                }
                folder.delete();
            }
        }
        // Must follow the findViewById calls, because initUi uses drawerLayout and navigationView
        // straight away.
        initUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the banner's resources. adView is null when no banner was ever built, for example
        // when ads are removed.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_rate_us:
                new RateDialog(MainActivity.this).showDialog();
                break;
            case R.id.nav_more_apps:
                try {
                    // Opens the web developer page and uses the market scheme only when no
                    // activity can handle that link.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://developer?id=Sample+Studio")));
                }
                break;
            case R.id.nav_remove_ads:
                // Already removed: shows an error dialog instead of starting a purchase.
                if (adRemoved)
                    showError(getString(R.string.ads_already_removed));
                else {
                    // A missing or disconnected client only triggers startBillingConnection, so
                    // the user has to tap again once connected.
                    if (billingClient != null && billingClient.a()) {
                        SkuDetails skuDetails;
                        // Details are missing when the query failed or has not returned yet. The
                        // user sees an error and the query is sent again.
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            // Launch the billing flow for the remove_ads product
                            skuDetails = skuDetailsList.get(0);
                            ArrayList<SkuDetails> skuDetailsArrayList = new ArrayList<>(
                                    Collections.singletonList(skuDetails));
                            com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) billingClient;
                            e.d_2 billingFlowParams;
                            if (skuDetailsArrayList.isEmpty()) {
                                throw new IllegalArgumentException(
                                        "SkuDetails must be provided.");
                            } else {
                                Iterator iterator = skuDetailsArrayList.iterator();
                                while (iterator.hasNext()) {
                                    SkuDetails sd = (SkuDetails) iterator.next();
                                    if (null == sd) {
                                        throw new IllegalArgumentException(
                                                "SKU cannot be null.");
                                    }
                                }
                                // With the single remove_ads item these type and package checks
                                // are skipped; they matter only for lists of two or more.
                                if (skuDetailsArrayList.size() > 1) {
                                    SkuDetails firstSkuDetails = (SkuDetails) skuDetailsArrayList.get(0);
                                    String oldType = firstSkuDetails.b();
                                    Iterator detailsIterator = skuDetailsArrayList.iterator();

                                    String packageName;
                                    while (detailsIterator.hasNext()) {
                                        SkuDetails otherDetails = (SkuDetails) detailsIterator.next();
                                        if (!oldType.equals("play_pass_subs") && !otherDetails.b().equals("play_pass_subs") && !oldType.equals(otherDetails.b())) {
                                            throw new IllegalArgumentException("SKUs should have the same type.");
                                        }
                                    }

                                    packageName = firstSkuDetails.c();
                                    detailsIterator = skuDetailsArrayList.iterator();

                                    while (detailsIterator.hasNext()) {
                                        SkuDetails otherDetails = (SkuDetails) detailsIterator.next();
                                        if (!oldType.equals("play_pass_subs") && !otherDetails.b().equals("play_pass_subs") && !packageName.equals(otherDetails.c())) {
                                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                                        }
                                    }
                                }

                                billingFlowParams = new e.d_2();
                                // a is true when the first item's c() is non-empty, the same value
                                // later sent as "skuPackageName". b, c, d, e and g are fixed empty
                                // here.
                                billingFlowParams.a = !((SkuDetails) skuDetailsArrayList.get(0)).c().isEmpty();
                                billingFlowParams.b = null;
                                billingFlowParams.d = null;
                                billingFlowParams.c = null;
                                billingFlowParams.e = 0;
                                billingFlowParams.f = skuDetailsArrayList;
                                billingFlowParams.g = false;
                                // Failures in the launch steps are passed to clientImpl.c rather
                                // than shown as dialogs, and the drawer still closes afterwards.
                                if (!clientImpl.a()) {
                                    e_2 disconnectedResult = q_2.l;
                                    clientImpl.c(disconnectedResult);
                                } else {
                                    skuDetails = (SkuDetails) billingFlowParams.f.get(0);
                                    String skuType = skuDetails.b();
                                    if (skuType.equals("subs") && !clientImpl.h) {
                                        zza.zzk("BillingClient", "Current client doesn't support subscriptions.");
                                        e_2 unsupportedResult = q_2.n;
                                        clientImpl.c(unsupportedResult);
                                    } else {
                                        // With b, d, e and g fixed above, only a can make this
                                        // true, so an empty c() on the item skips the j check.
                                        boolean isRewardedSku = billingFlowParams.g || billingFlowParams.b != null || billingFlowParams.d != null || billingFlowParams.e != 0 || billingFlowParams.a;
                                        if (isRewardedSku && !clientImpl.j) {
                                            zza.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                                            e_2 unsupportedResult = q_2.g;
                                            clientImpl.c(unsupportedResult);
                                        } else if (billingFlowParams.f.size() > 1 && !clientImpl.o) {
                                            zza.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                                            e_2 unsupportedResult = q_2.o;
                                            clientImpl.c(unsupportedResult);
                                        } else {
                                            String skusText = "";

                                            // Builds a comma-separated text of the items for the
                                            // log lines only: two items X and Y give "X, Y", and
                                            // one item gives just its text.
                                            for (int index = 0; index < billingFlowParams.f.size(); ++index) {
                                                skusText = String.valueOf(skusText);
                                                String itemText = String.valueOf(billingFlowParams.f.get(index));
                                                String joined = new StringBuilder(skusText.length() + itemText.length()).append(skusText).append(itemText).toString();
                                                if (index < billingFlowParams.f.size() - 1) {
                                                    joined = String.valueOf(joined).concat(", ");
                                                }

                                                skusText = joined;
                                            }

                                            zza.zzj("BillingClient", new StringBuilder(skusText.length() + 41 + skuType.length()).append("Constructing buy intent for ").append(skusText).append(", item type: ").append(skuType).toString());
                                            Future future;
                                            Bundle response;

                                            // When j holds, a full extras bundle is built on top
                                            // of zza.zze's base bundle. Otherwise the shorter u_2
                                            // task is used with no extras.
                                            if (clientImpl.j) {
                                                Bundle baseBundle = zza.zze(billingFlowParams, clientImpl.k, clientImpl.p, clientImpl.b);
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                ArrayList<String> offerIdList = new ArrayList<>();
                                                ArrayList<String> offerIdTokenList = new ArrayList<>();
                                                ArrayList<Integer> offerTypeList = new ArrayList<>();
                                                ArrayList<String> serializedDocIdList = new ArrayList<>();
                                                int listSize = billingFlowParams.f.size();

                                                // Each list receives one entry per item, even an
                                                // empty one, so the lists stay index-aligned. The
                                                // flags record whether any item had a value, so a
                                                // list is sent only then.
                                                boolean token = false, id = false, type = false, docId = false;
                                                for (int i = 0; i < listSize; i++) {
                                                    SkuDetails details = (SkuDetails) billingFlowParams.f
                                                            .get(i);
                                                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                                    }

                                                    String originalJson = details.a;
                                                    String offerIdToken = "";
                                                    try {
                                                        // offer_id_token is read from the raw JSON string a
                                                        // rather than from the parsed b. A parse error
                                                        // leaves it as "".
                                                        offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                                    } catch (JSONException ignore) {
                                                    }

                                                    String offerId = details.b.optString("offer_id");
                                                    int offerType = details.b.optInt("offer_type");
                                                    String serializedDocId = details.b.optString("serializedDocid");

                                                    offerIdTokenList.add(offerIdToken);
                                                    token |= !TextUtils.isEmpty(offerIdToken);
                                                    offerIdList.add(offerId);
                                                    id |= !TextUtils.isEmpty(offerId);
                                                    offerTypeList.add(offerType);
                                                    type |= offerType != 0;
                                                    docId |= !TextUtils.isEmpty(serializedDocId);
                                                    serializedDocIdList.add(serializedDocId);
                                                }

                                                if (!skuDetailsTokens.isEmpty()) {
                                                    baseBundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }

                                                if (token) {
                                                    if (!clientImpl.m) {
                                                        e_2 unsupportedResult = q_2.h;
                                                        clientImpl.c(unsupportedResult);
                                                        // This break leaves the whole switch, skipping the
                                                        // launch, while the drawer is still closed after the
                                                        // switch.
                                                        break;
                                                    }

                                                    baseBundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokenList);
                                                }

                                                if (id) {
                                                    baseBundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIdList);
                                                }

                                                if (type) {
                                                    baseBundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypeList);
                                                }

                                                if (docId) {
                                                    baseBundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIdList);
                                                }

                                                // Pass the SKU package name when it is set
                                                boolean hasPackageName = false;
                                                if (!TextUtils.isEmpty(skuDetails.c())) {
                                                    baseBundle.putString("skuPackageName", skuDetails.c());
                                                    hasPackageName = true;
                                                }

                                                if (!TextUtils.isEmpty(null)) {
                                                    baseBundle.putString("accountName", null);
                                                }

                                                // Set the SKU and SKUType lists for multi-item purchases
                                                if (billingFlowParams.f.size() > 1) {
                                                    ArrayList<String> skusList = new ArrayList<>(billingFlowParams.f.size() - 1);
                                                    ArrayList<String> skuTypesList = new ArrayList<>(billingFlowParams.f.size() - 1);

                                                    for (int i = 1; i < billingFlowParams.f.size(); ++i) {
                                                        skusList.add(((SkuDetails) billingFlowParams.f.get(i)).a());
                                                        skuTypesList.add(((SkuDetails) billingFlowParams.f.get(i)).b());
                                                    }

                                                    baseBundle.putStringArrayList("additionalSkus", skusList);
                                                    baseBundle.putStringArrayList("additionalSkuTypes", skuTypesList);
                                                }

                                                // PROXY_PACKAGE is read from the intent that started
                                                // this activity. Its version name is added, or
                                                // "package not found" when it is not installed.
                                                if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                                    String proxyPackage = getIntent().getStringExtra("PROXY_PACKAGE");

                                                    baseBundle.putString("proxyPackage", proxyPackage);

                                                    try {
                                                        PackageInfo pi = clientImpl.e_3.getPackageManager().getPackageInfo(proxyPackage, 0);
                                                        baseBundle.putString("proxyPackageVersion", pi.versionName);
                                                    } catch (PackageManager.NameNotFoundException e) {
                                                        baseBundle.putString("proxyPackageVersion", "package not found");
                                                    }
                                                }

                                                int intentFlags;
                                                // The flags value is chosen in this order: n
                                                // together with a package name gives 15, otherwise k
                                                // gives 9, otherwise g picks 7 or 6. Here g is
                                                // false, so the last case gives 6.
                                                if (clientImpl.n && hasPackageName) {
                                                    intentFlags = 15;
                                                } else if (clientImpl.k) {
                                                    intentFlags = 9;
                                                } else {
                                                    intentFlags = billingFlowParams.g ? 7 : 6;
                                                }

                                                // Scheduled with a 5000 ms limit and no fallback
                                                // listener; the result is read from the future
                                                // below.
                                                future = clientImpl.e(new x_2(clientImpl, intentFlags, skuDetails, skuType, billingFlowParams, baseBundle), 5000L, null, clientImpl.c);
                                            } else {
                                                future = clientImpl.e(new u_2(clientImpl, skuDetails, skuType), 5000L, null, clientImpl.c);
                                            }

                                            try {
                                                // Blocks the UI thread for up to 5000 ms. A non-zero
                                                // code from zza.zza is reported through c and the
                                                // launch is abandoned.
                                                response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                int responseCode = zza.zza(response, "BillingClient");
                                                zza.zzh(response, "BillingClient");
                                                if (responseCode != 0) {
                                                    zza.zzk("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                                                    final e_2 errorResult = new e_2();
                                                    errorResult.a = responseCode;
                                                    clientImpl.c(errorResult);
                                                    break;
                                                }

                                                // The buy PendingIntent is handed to
                                                // ProxyBillingActivity; the purchase outcome comes
                                                // back later through g.
                                                Intent intent = new Intent(MainActivity.this, ProxyBillingActivity.class);
                                                intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                startActivity(intent);
                                            } catch (TimeoutException | CancellationException e) {
                                                zza.zzk("BillingClient", new StringBuilder(68 + skusText.length()).append("Time out while launching billing flow: ; for sku: ").append(skusText).append("; try to reconnect").toString());
                                                e_2 timeoutResult = q_2.m;
                                                clientImpl.c(timeoutResult);
                                                break;
                                            } catch (Exception e) {
                                                zza.zzk("BillingClient", new StringBuilder(69 + skusText.length()).append("Exception while launching billing flow: ; for sku: ").append(skusText).append("; try to reconnect").toString());
                                                e_2 failureResult = q_2.l;
                                                clientImpl.c(failureResult);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            showError(getString(R.string.please_check_internet));
                            querySkuDetails();
                        }
                    } else
                        startBillingConnection();
                }
                break;
            case R.id.nav_share_app:
                shareApp();
                break;
        }
        // Every item closes the drawer. Returning false leaves the item unhighlighted.
        drawerLayout.closeDrawer(GravityCompat.START);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner together with the activity and resumes it in onResume, so it does not
        // keep refreshing in the background.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Static, but writes activity.adView, replacing the previous reference. loadAds removes and
     * destroys an old banner first, so it is not leaked in the container.
     */
    public static void loadBannerAd(final MainActivity activity, LinearLayout adContainerView) {
        activity.adView = new AdView(activity);
        activity.adView.setAdSize(AdSize.SMART_BANNER);
        activity.adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        adContainerView.addView(activity.adView);
        // A new request is built per banner, unlike the cached interstitial adRequest field. The
        // listener is attached only after loadAd has been called.
        AdRequest adRequest = new AdRequest.Builder().build();
        activity.adView.loadAd(adRequest);
        activity.adView.setAdListener(new MainAdListener(activity));
    }
}
