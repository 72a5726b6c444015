/* Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): called members only; no ad service is reached and nothing ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

/** Every load fails with a network error, reported on the main thread; nothing is ever shown. */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialLoadAdConfig lastConfig;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        lastConfig = config;
        loadAd();
    }

    public void loadAd() {
        if (lastConfig == null || lastConfig.listener == null) {
            return;
        }
        InterstitialAdExtendedListener listener = lastConfig.listener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this,
                new AdError(AdError.NETWORK_ERROR_CODE, "No ad service for " + placementId)));
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdExtendedListener listener;

        private InterstitialLoadAdConfig(InterstitialAdExtendedListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialLoadAdConfigBuilder {
        private InterstitialAdExtendedListener listener;

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdExtendedListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfigBuilder withCacheFlags(EnumSet<CacheFlag> cacheFlags) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
