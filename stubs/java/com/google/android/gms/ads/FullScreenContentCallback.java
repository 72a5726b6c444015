/* Stand-in for Google AdMob (com.google.android.gms:play-services-ads, not served here): called members only; no ad service is reached and nothing ever loads. */
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
