/*
 * Fetches one page of media items and passes them, along with the header totals, to LoadCallback.
 * A failing status and a network error both go to onError. The callback has to be set before load,
 * because it is called without a null check.
 */
package com.jalbeto.himachalikhabar.network;

import android.content.Context;

import com.jalbeto.himachalikhabar.model.media.Media;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one page of the site's media library; the totals come from the X-WP-Total and
 * X-WP-TotalPages headers.
 */
public class MediaLoader {
    /**
     * With 10 per page, 25 media items give X-WP-Total 25 and X-WP-TotalPages 3.
     */
    private static final int PER_PAGE = 10;

    private ApiService apiService;
    private int page = 1;
    private LoadCallback callback;

    public MediaLoader(ApiService apiService, Context context) {
        this.apiService = apiService;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void load() {
        apiService.getMedia(page, PER_PAGE).enqueue(new Callback<List<Media>>() {
            @Override
            public void onResponse(Call<List<Media>> call, Response<List<Media>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // headerInt turns a missing header into 0, so the caller sees totals of 0
                    // rather than an exception.
                    callback.onLoaded(response.body(), PostListRequest.headerInt(response, "X-WP-Total"),
                            PostListRequest.headerInt(response, "X-WP-TotalPages"));
                } else {
                    callback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Media>> call, Throwable t) {
                // The message of a Throwable can be null, so onError may receive null here.
                callback.onError(t.getMessage());
            }
        });
    }

    public interface LoadCallback {
        void onLoaded(List<Media> media, int total, int totalPages);

        void onError(String message);
    }
}
