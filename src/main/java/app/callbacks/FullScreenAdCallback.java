/*
 * Follows an interstitial shown over the full-screen image activity, which it reaches through the
 * load callback that created it. Showing the ad hides the loading overlay, and dismissing it runs
 * performAction.
 */
package app.callbacks;

import android.view.View;

import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenAdCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loadCallback;

    public FullScreenAdCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loadCallback.activity.performAction();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loadCallback.activity.loadingLayout.setVisibility(View.GONE);
    }
}
