/*
 * Holds one translation history entry and writes it to the database. It stores the input and
 * translated text, and for each side the language name, locale, code and flag name. It can be
 * built from all ten values at once or filled through setters after the empty constructor.
 * saveRecentRecords copies every field except id into ContentValues and inserts them into
 * DatabaseHelper.TBL_TRANSLATION through a new DatabaseHelper.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.ContentValues;
import android.content.Context;

public class HistoryModel {
    private String flagNameTo;
    private String flagNameFrom;
    /**
     * Package-private and set only through setId; saveRecentRecords leaves it out of the inserted
     * values.
     */
    int id;

    private String inputSentence,translatedResult,
            languageNameFrom,langNameTo,
            langLocaleFrom,langLocaleTo,
            langCodeFrom, langCodeTo;

    public HistoryModel() {
    }

    /**
     * The parameters alternate from/to for name, locale and code, but the two flag names come last
     * with from before to; swapping neighbouring arguments still compiles.
     */
    public HistoryModel(String inputSentence, String translatedResult,
                        String languageNameFrom, String langNameTo,
                        String langLocaleFrom, String langLocaleTo,
                        String langCodeFrom, String langCodeTo,
                        String flagNameFrom, String flagNameTo
                        ) {
        this.inputSentence = inputSentence;
        this.translatedResult = translatedResult;
        this.languageNameFrom = languageNameFrom;
        this.langNameTo = langNameTo;
        this.langLocaleFrom = langLocaleFrom;
        this.langLocaleTo = langLocaleTo;
        this.langCodeFrom = langCodeFrom;
        this.langCodeTo = langCodeTo;
        this.flagNameFrom = flagNameFrom;
        this.flagNameTo = flagNameTo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInputSentence() {
        return inputSentence;
    }

    public void setInputSentence(String inputSentence) { this.inputSentence = inputSentence; }

    public String getTranslatedResult() {
        return translatedResult;
    }

    public void setTranslatedResult(String translatedResult) { this.translatedResult = translatedResult; }

    public String getLangCodeFrom() {
        return langCodeFrom;
    }

    public void setLangCodeFrom(String langCodeFrom) { this.langCodeFrom = langCodeFrom; }

    public String getLangCodeTo() {
        return langCodeTo;
    }

    public void setLangCodeTo(String langCodeTo) { this.langCodeTo = langCodeTo; }

    public String getLangLocaleFrom() {
        return langLocaleFrom;
    }

    public void setLangLocaleFrom(String langLocaleFrom) { this.langLocaleFrom = langLocaleFrom; }

    public String getLangLocaleTo() {
        return langLocaleTo;
    }

    public void setLangLocaleTo(String langLocaleTo) { this.langLocaleTo = langLocaleTo; }

    public String getLanguageNameFrom() { return languageNameFrom; }

    public String getFlagNameTo() {
        return flagNameTo;
    }

    public void setFlagNameTo(String flagNameTo) {
        this.flagNameTo = flagNameTo;
    }

    public String getFlagNameFrom() {
        return flagNameFrom;
    }

    public void setFlagNameFrom(String flagNameFrom) {
        this.flagNameFrom = flagNameFrom;
    }

    public void setLanguageNameFrom(String languageNameFrom) { this.languageNameFrom = languageNameFrom; }

    public String getLangNameTo() { return langNameTo;}

    public void setLangNameTo(String langNameTo) { this.langNameTo = langNameTo; }

    /**
     * Each field goes under a fixed key; input_sentense, for example, must stay spelled as written
     * for the insert to hit the same column. Null fields are still put, as null entries.
     */
    public long saveRecentRecords(Context context) {
        ContentValues values = new ContentValues();
        values.put("input_sentense", inputSentence);
        values.put("translation", translatedResult);
        values.put("languageNameFrom", languageNameFrom);
        values.put("languageNameTo", langNameTo);
        values.put("fromLangLocale", langLocaleFrom);
        values.put("toLangLocale", langLocaleTo);
        values.put("fromLangCode", langCodeFrom);
        values.put("toLangCode", langCodeTo);
        values.put("fromFlagName", flagNameFrom);
        values.put("toFlagName", flagNameTo);

        // A fresh DatabaseHelper is built for every save, and the method returns whatever its
        // insert returns.
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        return databaseHelper.insert(DatabaseHelper.TBL_TRANSLATION, null, values);
    }
}
