package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.view.View;

public interface ItemClick {
   /**
    * Reports a click on the English word at position.
    */
   void onEnglishWordClick(View view, int position, String word);
}
