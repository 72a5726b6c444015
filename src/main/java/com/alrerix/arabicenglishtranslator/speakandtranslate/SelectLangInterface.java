package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.view.View;

/**
 * Callbacks from the language picker for a chosen language code or a clicked item id.
 */
public interface SelectLangInterface {
    void onSeletecLanguage(View v,
                           int position,
                           String langName, String getLanguage_code);

    void onclick(View v,
                 int pos,
                 String langName, int id);
}
