package com.alrerix.arabicenglishtranslator.speakandtranslate;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * The dictionary web service, relative to RetrofitClient.BASE_URL: GET search?keyword=....
 */
public interface ApiDataService {

    @GET("search")
    Call<DictionayWord> searchword(@HeaderMap HashMap<String, String> headers, @Query("keyword") String keyword);
}
