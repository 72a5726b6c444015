package com.alrerix.arabicenglishtranslator.speakandtranslate;

/**
 * One conversation line: the topic it belongs to, who says it, and the line in Arabic,
 * transliteration and English. A topic entry of the topics list has only category set.
 */
public class BasicConvModel {
    String category;
    String person;
    String arabic;
    String transliteration;
    String english;

    public BasicConvModel(String category, String person, String arabic, String transliteration, String english) {
        this.category = category;
        this.person = person;
        this.arabic = arabic;
        this.transliteration = transliteration;
        this.english = english;
    }

    public String getCategory() {
        return category;
    }

    public String getPerson() {
        return person;
    }

    public String getArabic() {
        return arabic;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public String getEnglish() {
        return english;
    }
}
