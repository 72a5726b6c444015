/* Stand-in for Google AdMob (com.google.android.gms:play-services-ads, not served here): called members only; no ad service is reached and nothing ever loads. */
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
