/*
 * Runs a dictionary keyword search through the Retrofit service and exposes the result as
 * LiveData. searchkeyword just delegates to searchword. searchword returns an empty
 * MutableLiveData at once and fills it later from the asynchronous callback. It sets a value only
 * when the response has a body, is successful and reports status "success"; a failed call is only
 * printed, so observers then get no value.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Repository {


    public LiveData<List<DictionayWord.DicDataModel>> searchkeyword(Context context, String word) {

        return searchword(context, word);

    }


    /**
     * Each call builds a new LiveData, so callers must observe the returned object rather than one
     * from an earlier search.
     */
    public MutableLiveData<List<DictionayWord.DicDataModel>> searchword(final Context context, String keyword) {
        final MutableLiveData<List<DictionayWord.DicDataModel>> searchResults = new MutableLiveData<>();

        ApiDataService apiDataService = RetrofitClient.getService();
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("content-type", "application/json");
        headerParams.put("Auth", "YOUR_AUTH_APP_ID");
        headerParams.put("User-Agent", "android");

        apiDataService.searchword(headerParams, keyword).enqueue(new Callback<DictionayWord>() {
            Gson gson = new GsonBuilder().create();

            @Override
            public void onResponse(Call<DictionayWord> call, Response<DictionayWord> response) {

                // The null and success checks come before getStatus so a missing body never
                // reaches it; a non-"success" status leaves the LiveData empty, just like a
                // network failure.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    if (response.body().getStatus().equals("success"))
                        searchResults.setValue(response.body().getData());

                }
            }

            @Override
            public void onFailure(Call<DictionayWord> call, Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return searchResults;
    }

}
