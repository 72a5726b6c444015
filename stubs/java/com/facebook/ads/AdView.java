/* Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): called members only; no ad service is reached and nothing ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
