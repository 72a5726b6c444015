package com.alrerix.arabicenglishtranslator.speakandtranslate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The dictionary search reply: {"status":"success","data":[{"word":...},...]}. Repository hands
 * data on only when status is "success".
 */
public class DictionayWord {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<DicDataModel> data;

    public String getStatus() {
        return status;
    }

    public List<DicDataModel> getData() {
        return data;
    }

    /**
     * One word of the reply.
     */
    public static class DicDataModel {

        @SerializedName("word")
        private String word;

        public String getWord() {
            return word;
        }
    }
}
