// Stand-in for the mobile ads library (not served here): what a banner tells about its ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
