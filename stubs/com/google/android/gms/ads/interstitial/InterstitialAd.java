// Stand-in for the mobile ads library (not served here): serves a blank interstitial that, once
// shown, tells its callback on the main looper that it showed and then that it closed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    public FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        // The dismissal follows right away; a real interstitial stays on screen until the user
        // closes it.
        main.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                main.post(callback::onAdDismissedFullScreenContent);
            }
        });
    }
}
