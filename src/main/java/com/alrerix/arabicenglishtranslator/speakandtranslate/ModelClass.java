/*
 * Holds one translated item: the input text, its translation, the locale of the input and an int
 * flag for each side. Only the input side carries a locale, and the flags are ints rather than the
 * flag-name strings HistoryModel uses.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

public class ModelClass {
    String input_text;
    String translated_text;
    int flag_input,flag_translated;
    String locale_input;

    /**
     * The order is input text, translated text, input flag, translated flag, input locale. The two
     * int flags sit next to each other, so swapping them still compiles.
     */
    public ModelClass(String input_text, String translated_text, int flag_input, int flag_translated,String locale_input) {
        this.input_text = input_text;
        this.translated_text = translated_text;
        this.flag_input = flag_input;
        this.flag_translated = flag_translated;
        this.locale_input = locale_input;
    }

    public String getLocale_input() {
        return locale_input;
    }

    public void setLocale_input(String locale_input) {
        this.locale_input = locale_input;
    }

    public String getInput_text() {
        return input_text;
    }

    public void setInput_text(String input_text) {
        this.input_text = input_text;
    }

    public String getTranslated_text() {
        return translated_text;
    }

    public void setTranslated_text(String translated_text) {
        this.translated_text = translated_text;
    }

    public int getFlag_input() {
        return flag_input;
    }

    public void setFlag_input(int flag_input) {
        this.flag_input = flag_input;
    }

    public int getFlag_translated() {
        return flag_translated;
    }

    public void setFlag_translated(int flag_translated) {
        this.flag_translated = flag_translated;
    }
}
