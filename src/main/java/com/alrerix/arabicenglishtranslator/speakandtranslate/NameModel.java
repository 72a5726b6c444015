package com.alrerix.arabicenglishtranslator.speakandtranslate;

/**
 * One dictionary word: id_ is its row id, words the English side and meaning the Arabic side.
 */
public class NameModel {
    int id_;
    String words;
    String meaning;

    public NameModel() {
    }

    public int getId_() {
        return id_;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
