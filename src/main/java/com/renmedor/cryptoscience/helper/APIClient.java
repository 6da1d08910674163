/*
 * Hands out one shared Retrofit with Gson bodies, and replaces it whenever BASE_URL has changed
 * since it was built.
 */
package com.renmedor.cryptoscience.helper;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the backend. BASE_URL is the single address setting: by default the backend
 * stand-in on localhost, or the "backend.url" system property; tests may assign it, and the next
 * getClient() builds for the new value. Callbacks run on the main looper, as on a device.
 */
public class APIClient {
    public static String BASE_URL = System.getProperty("backend.url", "http://localhost:8089/");
    private static Retrofit retrofit = null;
    private static String retrofitUrl = null;

    public static Retrofit getClient() {
        // retrofitUrl records the address the cached instance was built for, so after offline()
        // sets a closed port the next call builds a fresh instance; services created earlier keep
        // their old address.
        if (retrofit == null || !BASE_URL.equals(retrofitUrl)) {
            retrofitUrl = BASE_URL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
