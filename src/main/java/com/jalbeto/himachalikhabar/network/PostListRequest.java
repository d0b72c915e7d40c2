/*
 * Holds the filters for one posts query, sends it through ApiService.getPosts with load, and
 * reports the posts plus the header totals through PostListCallback. Callers set the filters and
 * the callback, then call load. Filters left unset stay null, which drops them from the query,
 * while page and postCount fall back to 1 and 10. headerInt is shared with the other loaders in
 * this package, which read their totals the same way.
 */
package com.jalbeto.himachalikhabar.network;

import android.content.Context;

import com.jalbeto.himachalikhabar.model.WordpressPost;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of posts, filtered by category, search text and excluded ids; the totals come from the
 * X-WP-Total and X-WP-TotalPages headers.
 */
public class PostListRequest {
    /**
     * Used when setPostCount is never called.
     */
    private static final int DEFAULT_POST_COUNT = 10;

    private ApiService apiService;
    private int page = 1;
    private String category;
    private String searchQuery;
    private String excludeIds;
    private int postCount = DEFAULT_POST_COUNT;
    /**
     * A string so it can stay null and be left out of the query.
     */
    private String offset;
    private PostListCallback callback;

    public PostListRequest(ApiService apiService, Context context) {
        this.apiService = apiService;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setExcludeIds(String excludeIds) {
        this.excludeIds = excludeIds;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setCallback(PostListCallback callback) {
        this.callback = callback;
    }

    public void load() {
        // All six fields are read at call time, so setters called after load only affect a later
        // load.
        apiService.getPosts(page, postCount, category, searchQuery, excludeIds, offset)
                .enqueue(new Callback<List<WordpressPost>>() {
                    @Override
                    public void onResponse(Call<List<WordpressPost>> call, Response<List<WordpressPost>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // With 37 matching posts and 10 per page, this reports totalCount 37
                            // and totalPages 4.
                            callback.onLoaded(response.body(), headerInt(response, "X-WP-Total"),
                                    headerInt(response, "X-WP-TotalPages"));
                        } else {
                            callback.onError(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<WordpressPost>> call, Throwable t) {
                        callback.onError(t.getMessage());
                    }
                });
    }

    /**
     * Returns the named header as an int, or 0 when it is absent; "37" gives 37, while a value
     * that is not a decimal int makes Integer.parseInt throw NumberFormatException inside the
     * response callback.
     */
    static int headerInt(Response<?> response, String name) {
        String value = response.headers().get(name);
        return value == null ? 0 : Integer.parseInt(value);
    }

    public interface PostListCallback {
        /**
         * totalCount and totalPages are 0 when the server sends no such headers.
         */
        void onLoaded(List<WordpressPost> posts, int totalCount, int totalPages);

        void onError(String message);
    }
}
