package com.weldazo.oilex.Retrofit_Classes;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    // the backend's php folder; the system property oilex.server points it elsewhere (this machine by default)
    public static String SERVER_URL = System.getProperty("oilex.server", "http://127.0.0.1:8080/");

    public static Retrofit getApiClient() {
        return new Retrofit.Builder()
                .baseUrl(SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // answers are handled on the main thread, as the screens update their views
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
