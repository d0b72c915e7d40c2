package com.jalbeto.himachalikhabar.network;

import com.jalbeto.himachalikhabar.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the site at AppConfig.siteUrl; a new client is made when that
 * address changes.
 */
public class ApiClient {
    public static String baseUrl;
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null || !AppConfig.siteUrl.equals(baseUrl)) {
            baseUrl = AppConfig.siteUrl;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
