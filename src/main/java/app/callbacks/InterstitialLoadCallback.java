/*
 * Shows an interstitial over the full-screen image activity as soon as it loads, then attaches a
 * content callback that runs performAction after dismissal. A failed load hides the loading
 * overlay and runs performAction at once, so a failed load does not block the action.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.albelio.hd.nature.activity.FullScreenImageActivity;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final FullScreenImageActivity activity;

    public InterstitialLoadCallback(FullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        ad.show(activity);
        ad.setFullScreenContentCallback(new FullScreenAdCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.performAction();
    }
}
