/*
 * Callbacks for an interstitial ad being loaded, failing or closed.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

public interface InterstitialAdListener {
    void adClosed();

    void AdFailed();

    void adLoaded();
}
