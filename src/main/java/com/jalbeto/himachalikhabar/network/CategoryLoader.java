/*
 * Fetches one page of categories with Retrofit and reports it through CategoryLoadCallback,
 * copying each successful page into CategoryDatabase on a background thread. Set the page and
 * callback first, then call load. The callback is called without a null check, so it must be set
 * before load. A failed HTTP status and a network failure both reach onFailure with a message.
 */
package com.jalbeto.himachalikhabar.network;

import android.content.Context;
import android.os.AsyncTask;

import com.jalbeto.himachalikhabar.database.CategoryDatabase;
import com.jalbeto.himachalikhabar.model.category.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one page of categories and stores it in CategoryDatabase, the cache read when offline.
 */
public class CategoryLoader {
    /**
     * Ten categories per page, so 23 categories on the server make X-WP-TotalPages 3.
     */
    private static final int PER_PAGE = 10;

    private ApiService apiService;
    private Context context;
    private int page = 1;
    private CategoryLoadCallback callback;

    public CategoryLoader(ApiService apiService, Context context) {
        this.apiService = apiService;
        // The application context outlives any screen, so the database write can finish after the
        // screen that started it is gone.
        this.context = context.getApplicationContext();
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCallback(CategoryLoadCallback callback) {
        this.callback = callback;
    }

    public void load() {
        apiService.getCategories(page, PER_PAGE).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    final List<Category> categories = response.body();
                    // Room refuses queries on the main thread, where this callback runs.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Each successful page is written, so the cache keeps growing as more
                            // pages load.
                            CategoryDatabase.getInstance(context).categoryDao().insertAll(categories);
                        }
                    });
                    // Called at once, without waiting for the write above, so the rows may not be
                    // stored yet when the caller reacts.
                    callback.onLoaded(categories, PostListRequest.headerInt(response, "X-WP-TotalPages"));
                } else {
                    // A non-success status such as 404 lands here, carrying the HTTP reason text.
                    callback.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }

    public interface CategoryLoadCallback {
        void onLoaded(List<Category> categories, int totalPages);

        void onFailure(String message);
    }
}
