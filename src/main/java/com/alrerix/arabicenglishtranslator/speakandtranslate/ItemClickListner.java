/*
 * Reports a click on a list row with its view, position and value.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.view.View;

public interface ItemClickListner {
    void onClick(View view, int position, String value);
}
