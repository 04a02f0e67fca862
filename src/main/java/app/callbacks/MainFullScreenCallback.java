/*
 * Tracks an interstitial shown over the main activity and hides its ad loading overlay when the ad
 * appears.
 */
package app.callbacks;

import android.view.View;

import com.google.android.gms.ads.FullScreenContentCallback;

public class MainFullScreenCallback extends FullScreenContentCallback {
    public final MainAdLoadCallback loadCallback;

    public MainFullScreenCallback(MainAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Dismissal needs no follow-up, so the main activity stays as it was.
     */
    @Override
    public void onAdDismissedFullScreenContent() {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        loadCallback.activity.adLoadingLayout.setVisibility(View.GONE);
    }
}
