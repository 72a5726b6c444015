package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.view.View;

public interface ItemClick1 {
   /**
    * Reports a click on the item at position with a string value.
    */
   void onClickb(View view, int position, String value);
}
