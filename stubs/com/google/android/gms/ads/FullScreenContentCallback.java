// Stand-in for the mobile ads library (not served here): what a full-screen ad tells as it shows
// and closes.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
