package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service once and hands out the same instance afterwards. The base URL is the
 * dictionary stand-in server on this machine (stubs/server/StandInServer.java).
 */
public class RetrofitClient {

    public static final String BASE_URL = "http://127.0.0.1:8765/";

    private static Retrofit retrofit;

    public static ApiDataService getService() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies reach the callbacks on the main thread, where Repository sets its
                    // LiveData (Android's default, stated here for any VM).
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit.create(ApiDataService.class);
    }
}
