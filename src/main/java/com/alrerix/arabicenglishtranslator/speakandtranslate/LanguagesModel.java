package com.alrerix.arabicenglishtranslator.speakandtranslate;

/**
 * One entry of assets/languages.json. The locale of a language is language_code + "-" +
 * country_code (for example "ar-SA"), and flag names its drawable (for example "fl_arabic").
 */
public class LanguagesModel {
    int id;
    String country_code;
    String language;
    String language_code;
    String flag;

    public LanguagesModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
