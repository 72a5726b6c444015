/*
 * Wraps one Audience Network interstitial for a caller that implements InterstitialAdListener.
 * initializeFbInterstitialAd creates the ad and starts loading it, so it must run before
 * isAddLoaded, showAd or Load, each of which dereferences the ad. Only load errors and dismissal
 * are forwarded, to AdFailed and adClosed, and both calls reach the listener without a null check.
 * setFbInterstitialAdListener therefore has to be called before the ad can fail or close.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

import java.util.EnumSet;

public class FaceBookAds {
    public InterstitialAd interstitialAd;
    private boolean isNetworkConnected = false;
    private boolean showInterstitialAd = false;
    private boolean isBreakAd = false;
    private final String TAG;
    public Context context;
    public InterstitialAdListener adListener;
    private AdView adview;

    public FaceBookAds(Context context){
        TAG = "SplashActivity";
        this.context = context;
    }

    /**
     * Each call replaces the previous interstitial with a new one for the given placement id. The
     * VIDEO cache flag asks the SDK to precache video assets during the load.
     */
    public void initializeFbInterstitialAd(String fbAdId){

        interstitialAd = new InterstitialAd(context, fbAdId);
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().
                withAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        adListener.AdFailed();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        adListener.adClosed();
                    }

                    @Override
                    public void onRewardedAdCompleted() {

                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {

                    }

                    @Override
                    public void onRewardedAdServerFailed() {

                    }

                    @Override
                    public void onInterstitialActivityDestroyed() {

                    }

                }).withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).build();
        interstitialAd.loadAd(loadAdConfig);

    }

    /**
     * Reports whether the current interstitial has finished loading, so callers can check it
     * before calling showAd.
     */
    public boolean isAddLoaded(){
        return interstitialAd.isAdLoaded();
    }

    public void showAd(){
        interstitialAd.show();
    }


    public void setFbInterstitialAdListener(InterstitialAdListener adListener){
        this.adListener = adListener;
    }

    /**
     * Loads again on the same ad object, using the no-argument overload rather than the
     * configuration built in initializeFbInterstitialAd.
     */
    public void Load()
    {
        interstitialAd.loadAd();
    }

}
