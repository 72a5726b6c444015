package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.view.View;

public interface ItemClick {
   /**
    * Reports a click on the item at position with a string argument.
    */
   void onClicka(View view, int position, String len);
}
