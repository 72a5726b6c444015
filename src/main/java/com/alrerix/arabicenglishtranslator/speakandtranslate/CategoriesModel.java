/*
 * Holds one word row as six strings: an id, the category name, and the English, Urdu, Arabic and
 * transliteration forms. The constructor sets all six, and each getter and setter reads or writes
 * its field directly with no checks, so nulls are stored as given. CategoriesActivity reads the
 * category name, while CatDetail and CatDetailsAdapter read the Arabic, English and
 * transliteration values.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

public class CategoriesModel {

    String id;
    String  categories;
    /**
     * Accessed through getEnglish_ord and setEnglish_ord, the names CatDetail and
     * CatDetailsAdapter call.
     */
    String  english_ord;
    String  urdu_word;
    String  arabic_word;
    String  transliteration_word;

    /**
     * All six parameters are String, so callers must keep this order: a swapped argument still
     * compiles and silently stores values in the wrong fields.
     */
    public CategoriesModel(String id, String categories, String english_ord, String urdu_word, String arabic_word, String transliteration_word) {
        this.id = id;
        this.categories = categories;
        this.english_ord = english_ord;
        this.urdu_word = urdu_word;
        this.arabic_word = arabic_word;
        this.transliteration_word = transliteration_word;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * CategoriesActivity passes this value as the "categName" extra, and CatDetail then uses it as
     * its title and database key.
     */
    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getEnglish_ord() {
        return english_ord;
    }

    public void setEnglish_ord(String english_ord) {
        this.english_ord = english_ord;
    }

    public String getUrdu_word() {
        return urdu_word;
    }

    public void setUrdu_word(String urdu_word) {
        this.urdu_word = urdu_word;
    }

    public String getArabic_word() {
        return arabic_word;
    }

    public void setArabic_word(String arabic_word) {
        this.arabic_word = arabic_word;
    }

    public String getTransliteration_word() {
        return transliteration_word;
    }

    public void setTransliteration_word(String transliteration_word) {
        this.transliteration_word = transliteration_word;
    }
}
