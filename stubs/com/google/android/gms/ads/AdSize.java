// Stand-in for the mobile ads library (not served here): the banner size, as a height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Fixed at 50 dp; the real smart banner's height depends on the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    public final int heightDp;

    public AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
