package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds one AdMob interstitial and forwards its load, failure and dismissal to an
 * InterstitialAdListener. Showing with no ad loaded reports adClosed at once, so a screen that
 * waits for the ad always goes on.
 */
public class GoogleAds {
    private final Context context;
    private String adUnitId;
    private InterstitialAd mInterstitialAd;
    private InterstitialAdListener adListener;

    public GoogleAds(Context context) {
        this.context = context;
    }

    public void initializeInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isInterstitialAdLoaded() {
        return mInterstitialAd != null;
    }

    /**
     * Requests an interstitial; a failed load reports AdFailed.
     */
    public void callInterstitialAds(boolean isBreakAd) {
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                if (adListener != null) {
                    adListener.adLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
                if (adListener != null) {
                    adListener.AdFailed();
                }
            }
        });
    }

    /**
     * Shows the loaded interstitial and reports adClosed when it is dismissed, or at once when
     * none is loaded. A shown ad is used up.
     */
    public void showInterstitialAds(boolean isBreakAd) {
        if (mInterstitialAd != null && context instanceof Activity) {
            InterstitialAd ad = mInterstitialAd;
            mInterstitialAd = null;
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (adListener != null) {
                        adListener.adClosed();
                    }
                }
            });
            ad.show((Activity) context);
        } else if (adListener != null) {
            adListener.adClosed();
        }
    }
}
