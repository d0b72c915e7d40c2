/*
 * Fetches a single post through ApiService and hands the result to a listener. The setters say
 * what to fetch and who is told. load then uses the slug query when a slug is set and the id query
 * otherwise. Each reply ends in one onPostLoaded or one onError call.
 */
package com.jalbeto.himachalikhabar.network;

import android.content.Context;

import com.jalbeto.himachalikhabar.model.WordpressPost;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one post, by its slug when one is set, otherwise by its id.
 */
public class PostLoader {
    private ApiService apiService;
    /**
     * Read only when slug is null; if never set it stays 0.
     */
    private int postId;
    private String slug;
    private OnPostLoadedListener listener;

    public PostLoader(ApiService apiService, Context context) {
        this.apiService = apiService;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setOnPostLoadedListener(OnPostLoadedListener listener) {
        this.listener = listener;
    }

    public void load() {
        // A non-null slug always wins over postId, so reusing the loader for an id needs the slug
        // set back to null.
        if (slug != null) {
            apiService.getPostBySlug(slug).enqueue(new Callback<List<WordpressPost>>() {
                @Override
                public void onResponse(Call<List<WordpressPost>> call, Response<List<WordpressPost>> response) {
                    // The slug query answers with a list; only its first post is reported, and a
                    // missing or empty list counts as not found.
                    if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                        listener.onPostLoaded(response.body().get(0));
                    } else {
                        listener.onError("No post " + slug);
                    }
                }

                @Override
                public void onFailure(Call<List<WordpressPost>> call, Throwable t) {
                    // Network and parsing failures pass on the throwable's message, which can be
                    // null.
                    listener.onError(t.getMessage());
                }
            });
        } else {
            apiService.getPost(postId).enqueue(new Callback<WordpressPost>() {
                @Override
                public void onResponse(Call<WordpressPost> call, Response<WordpressPost> response) {
                    if (response.isSuccessful()) {
                        listener.onPostLoaded(response.body());
                    } else {
                        // A non-2xx reply, such as a 404, reports the HTTP status message.
                        listener.onError(response.message());
                    }
                }

                @Override
                public void onFailure(Call<WordpressPost> call, Throwable t) {
                    listener.onError(t.getMessage());
                }
            });
        }
    }

    public interface OnPostLoadedListener {
        void onPostLoaded(WordpressPost post);

        void onError(String error);
    }
}
