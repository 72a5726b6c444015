/* Stand-in for Google AdMob (com.google.android.gms:play-services-ads, not served here): called members only; no ad service is reached and nothing ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner is the given width in dp and about a tenth as high, at least 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, width / 10));
    }
}
