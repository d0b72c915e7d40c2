/*
 * Fetches the home feed in one request and hands the whole FeedResponse to LoadCallback. Unlike
 * the paged loaders, it has no page or size settings. It reads no headers, and the callback must
 * be set before load.
 */
package com.jalbeto.himachalikhabar.network;

import android.content.Context;

import com.jalbeto.himachalikhabar.model.feed.FeedResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the home feed: the site's category names and its sections of posts.
 */
public class MixedContentLoader {
    private ApiService apiService;
    private LoadCallback callback;

    public MixedContentLoader(ApiService apiService, Context context) {
        this.apiService = apiService;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void load() {
        apiService.getHomeFeed().enqueue(new Callback<FeedResponse>() {
            @Override
            public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The body is passed on without checks, so parsing the sections is left to the
                    // caller.
                    callback.onLoaded(response.body());
                } else {
                    // A non-success status and, below, a network failure both end in onError.
                    callback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<FeedResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    public interface LoadCallback {
        void onLoaded(FeedResponse response);

        void onError(String message);
    }
}
