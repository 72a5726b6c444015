package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.view.View;

public interface ItemClick1 {
   /**
    * Reports a click on the Arabic word at position.
    */
   void onArabicWordClick(View view, int position, String word);
}
