/* Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): called members only; no ad service is reached and nothing ever loads. */
package com.facebook.ads;

public class AdError {
    public static final int NETWORK_ERROR_CODE = 1000;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
