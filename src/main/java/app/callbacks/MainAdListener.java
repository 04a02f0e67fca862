/*
 * Sets the main activity's adRequested flag to true when an ad finishes loading; nothing here
 * resets it.
 */
package app.callbacks;

import com.google.android.gms.ads.AdListener;
import com.albelio.hd.nature.activity.MainActivity;

public class MainAdListener extends AdListener {
    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adRequested = true;
    }
}
