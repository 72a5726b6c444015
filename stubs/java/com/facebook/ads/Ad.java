/* Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): called members only; no ad service is reached and nothing ever loads. */
package com.facebook.ads;

public interface Ad {
}
