/*
 * Plain data holder for one favorite entry with a word, its meaning, two ids, a status and several
 * language and locale strings, exposed through getters and setters that do no validation.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

public class FavrouitModel {
    /**
     * The fields are package-private, so code in this package can also read and write them
     * directly; unset numbers stay 0 and unset strings stay null.
     */
    int id;
    String meaning,word;

    public String getFimg() {
        return Fimg;
    }

    public void setFimg(String fimg) {
        Fimg = fimg;
    }

    public String getSimg() {
        return Simg;
    }

    public void setSimg(String simg) {
        Simg = simg;
    }

    String Fimg,Simg;

    public String getSlng() {
        return slng;
    }

    public void setSlng(String slng) {
        this.slng = slng;
    }

    String slng;
    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * fvrtid is set independently of id, and nothing in this class ties the two together.
     */
    int fvrtid;

    public int getFvrtid() {
        return fvrtid;
    }

    public void setFvrtid(int fvrtid) {
        this.fvrtid = fvrtid;
    }

    public int getStatus() {
        return status;
    }

    public String getFlang() {
        return flang;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }
    public String getFlocale() {
        return flocale;
    }

    public void setFlocale(String flocale) {
        this.flocale = flocale;
    }

    public String getSlocale() {
        return slocale;
    }

    public void setSlocale(String slocale) {
        this.slocale = slocale;
    }

    String flang,fcode,scode,flocale,slocale;

    public void setFlang(String flang) {
        this.flang = flang;

    }

    public void setStatus(int status) {
        this.status = status;
    }

    int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
