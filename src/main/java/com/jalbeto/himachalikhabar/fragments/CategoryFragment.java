package com.jalbeto.himachalikhabar.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.k;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.PostListActivity;
import com.jalbeto.himachalikhabar.SpacingItemDecoration;
import com.jalbeto.himachalikhabar.adapter.CategoryItem;
import com.jalbeto.himachalikhabar.api.ApiClient;
import com.jalbeto.himachalikhabar.api.ApiService;
import com.jalbeto.himachalikhabar.api.CategoryLoader;
import com.jalbeto.himachalikhabar.database.CategoryDatabase;
import com.jalbeto.himachalikhabar.model.category.Category;
import com.mikepenz.a.d.h;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends k {
    private List<Category> categories = new ArrayList<>();
    private LinearLayout loadingView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;

    private int page = 1;
    /**
     * Zero until the first response, so load-more before then only clears the footer.
     */
    private int maxPage;
    /**
     * Counts categories received from both network and cache; it is never reset, including on
     * refresh.
     */
    private int loadedCount;
    private ApiService apiService;
    private CategoryLoader categoryLoader;
    private boolean resumed;
    com.mikepenz.b.c.a_2 endlessScrollListener;
    boolean loadStarted;

    private com.mikepenz.a.b.a.a_2<CategoryItem> adapter;
    private com.mikepenz.a.a.a_2 footerAdapter;

    public CategoryFragment() {
        // Required empty public constructor
    }

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager)p().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void B() {
        super.B();
        resumed = true;
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        d(true);
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.categorySwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.b_2() {
            @Override
            public void a() {
                // Refresh resets paging and empties the adapter, but the categories list is not
                // cleared, so its indexes drift from adapter positions.
                page = 1;
                adapter.l();
                new LoadMoreCategoriesTask().execute();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(
                q().getColor(R.color.colorAccent),
                q().getColor(R.color.md_green_500),
                q().getColor(R.color.md_yellow_500),
                q().getColor(R.color.md_orange_500),
                q().getColor(R.color.md_deep_purple_500));
        recyclerView = (RecyclerView) view.findViewById(R.id.categoryRecyclerView);
        loadingView = (LinearLayout) view.findViewById(R.id.loadingView);
        GridLayoutManager layoutManager = new GridLayoutManager(n(), 2);

        recyclerView.setLayoutManager(layoutManager);

        //For endless loading
        footerAdapter = com.mikepenz.a.a.a_2.d();
        adapter = new com.mikepenz.a.b.a.a_2<>();

        //configure our fastAdapter
        adapter.a(true);
        // Footer adapter sits at order 1, after the main items, to show the loading row at the
        // end.
        adapter.a(1, footerAdapter);
        adapter.a(new h<CategoryItem>() {
            @Override
            public boolean a(View view, com.mikepenz.a.c_2<CategoryItem> adapter, CategoryItem item, int position) {
                Intent intent = new Intent(n(), PostListActivity.class);
                // Click position indexes categories, which also holds hidden categories the
                // adapter skips, so positions can differ once any are hidden.
                intent.putExtra("category", categories.get(position).getId() + "");
                intent.putExtra("posts_count", categories.get(position).getCount() + "");
                intent.putExtra("category_name", categories.get(position).getName() + "");
                // getMeta and getFields must be non-null for every category or the click throws.
                intent.putExtra("img_url", categories.get(position).getMeta().getFields().getImageUrl());


                android.support.v4.app.c_2 options = android.support.v4.app.c_2.a(p(),
                        view.findViewById(R.id.categoryTitle),
                        "category_name");
                CategoryFragment.this.a(intent, options.a());
                return true;
            }
        });


        endlessScrollListener = new com.mikepenz.b.c.a_2() {
            @Override
            public void a(int i) {
                // Clears any previous footer before adding a fresh progress item.
                footerAdapter.h();
                footerAdapter.a(new com.mikepenz.b.b.a_2().b(false));
                page++;
                if (page <= maxPage) {
                    Toast.makeText(n(), "Loading more...", Toast.LENGTH_SHORT).show();
                    new LoadMoreCategoriesTask().execute();
                }
                else{
                    // Past the last page the footer is removed so no spinner remains.
                    footerAdapter.h();
                }

            }
        };

        recyclerView.a(endlessScrollListener);


        //set the Spacing for GridView
        recyclerView.a(new SpacingItemDecoration(n(), R.dimen.category_margin));

        //set adapter for fastAdapter
        recyclerView.setAdapter(adapter);


        apiService = ApiClient.getClient().
                a(ApiService.class);
        categoryLoader = new CategoryLoader(apiService, n());

        //Create Category Load callback
        categoryLoader.setCallback(new CategoryLoader.CategoryLoadCallback() {
            @Override
            public void onLoaded(List<Category> categories, int totalPages) {
                if (resumed) {
                    loadedCount += categories.size();
                    if (swipeRefreshLayout.b()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loadingView.setVisibility(View.GONE);
                    maxPage = totalPages;
                    // Every category is kept in the list, including hidden ones not shown.
                    CategoryFragment.this.categories.addAll(categories);


                        Toast.makeText(n(), "Size: " + categories.size(), Toast.LENGTH_SHORT).show();


                    for (int i = 0; i < categories.size(); i++) {
                        // A category is hidden only when the field equals "on"; a null or any
                        // other value shows it.
                        if(categories.get(i).getMeta().getFields().getHidden()!=null) {
                            if (!categories.get(i).getMeta().getFields().getHidden().equals("on")) {


                                adapter.b(new CategoryItem(categories
                                        .get(i), n()));

                            }
                        }
                        else{
                            adapter.b(new CategoryItem(categories
                                    .get(i), n()));
                        }

                    }


                    // After the first page the scroll listener is reset so its page counting
                    // starts fresh.
                    if (page == 1) {
                        endlessScrollListener.a();
                    }
                }
            }

            @Override
            public void onFailure(String data) {
                // Failures hide only the refresh spinner; the loading view stays visible.
                if (resumed) {
                    if (swipeRefreshLayout.b()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });

        return view;
    }


    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void c() {

        resumed = false;
        super.c();
    }

    @Override
    public void g(boolean isVisibleToUser) {
        super.g(true);
        // load once, the first time the page becomes visible; offline falls back to the cache
        if (x()) {
            if (isVisibleToUser) {
                if (!loadStarted) {
                    // Without an active connection, categories come from the local database
                    // instead.
                    if (isNetworkAvailable()) {
                        new LoadMoreCategoriesTask().execute();
                    } else {
                        new LoadCachedCategoriesTask().execute();
                    }

                    loadStarted = true;
                }

            }
        }
    }

    private class LoadMoreCategoriesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            categoryLoader.setPage(page);
            categoryLoader.load();
            return null;
        }
    }

    /**
     * An empty cache changes nothing, so the loading view stays visible.
     */
    private void displayCategories(List<Category> categories) {
        if (categories.size() > 0) {
            if (resumed) {
                this.categories.clear();
                adapter.l();
                loadedCount += categories.size();
                if (swipeRefreshLayout.b()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loadingView.setVisibility(View.GONE);
                // Cached data is a single page, so load-more never requests further pages.
                maxPage = 1;
                this.categories.addAll(categories);

                // The cache path adds every category, ignoring the hidden flag applied to network
                // results.
                for (int i = 0; i < categories.size(); i++) {

                    adapter.b(new CategoryItem(categories
                            .get(i), n()));
                }
                Toast.makeText(p(), "Size: " + categories.size(), Toast.LENGTH_SHORT).show();
                Log.e("Category Database", "Setup complete");
            }
        }
    }

    public class LoadCachedCategoriesTask extends AsyncTask<Void, Void, List<Category>> {
        @Override
        protected List<Category> doInBackground(Void... params) {
            CategoryDatabase database = CategoryDatabase.getInstance(p());
            // The DAO is queried twice: once for the log count and again for the result.
            Log.e("Category Database", "Fetched " + database.categoryDao().getAll().size() + " categories");
            return database.categoryDao().getAll();
        }

        @Override
        protected void onPostExecute(List<Category> categories) {
            onCategoriesLoaded(categories);
        }

        /**
         * Called on the main thread from onPostExecute, so touching views here is allowed.
         */
        protected void onCategoriesLoaded(List<Category> categories) {
            super.onPostExecute(categories);
            displayCategories(categories);
        }
    }


}
