/*
 * Callbacks for a language choice, giving its position, name and code, and for a click carrying a
 * tag and an id.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.view.View;

public interface SelectLangInterface {
    void onSeletecLanguage(View v,
                           int position,
                           String langName, String languageCode);

    void onclick(View v,
                 int pos,
                 String tag, int id);
}
