/*
 * Shows an interstitial over the main activity the moment it loads, then attaches a content
 * callback that hides the ad loading overlay once the ad is visible. A failed load hides the
 * overlay directly. Unlike the full-screen image variant, no further action follows.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.albelio.hd.nature.activity.MainActivity;

public class MainAdLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public MainAdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        ad.show(activity);
        ad.setFullScreenContentCallback(new MainFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        activity.adLoadingLayout.setVisibility(View.GONE);
    }
}
