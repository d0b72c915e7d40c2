/*
 * Shows the site's categories in a two-column grid, filled page by page from the network or, when
 * offline, once from the local category database. Either the first time the page becomes visible
 * or a swipe refresh starts a background task that points the shared CategoryLoader at a page and
 * calls load. Its callback appends every category to the categories list and adds only the visible
 * ones to the adapter. Scrolling near the end bumps page and loads again until maxPage is passed.
 * The resumed flag, set in onResume and cleared in onPause, gates every callback, so results
 * arriving while paused are ignored and not requested again.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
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
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.jalbeto.himachalikhabar.network.CategoryLoader;
import com.jalbeto.himachalikhabar.database.CategoryDatabase;
import com.jalbeto.himachalikhabar.model.category.Category;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging state (page, maxPage) is shared between the scroll listener, the refresh handler and the
 * loader callback; page is only read off the main thread through the copy each task takes.
 */
public class CategoryFragment extends Fragment {
    private List<Category> categories = new ArrayList<>();
    private LinearLayout loadingView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;

    private int page = 1;
    private int maxPage;
    private int loadedCount;
    private ApiService apiService;
    private CategoryLoader categoryLoader;
    /**
     * True only between onResume and onPause; the loader callbacks and the cached display do
     * nothing while it is false.
     */
    private boolean resumed;
    EndlessRecyclerOnScrollListener endlessScrollListener;
    /**
     * Keeps setUserVisibleHint from starting a second initial load when the page is shown again.
     */
    boolean loadStarted;

    private FastItemAdapter<CategoryItem> adapter;
    private ItemAdapter footerAdapter;

    public CategoryFragment() {
        // Required empty public constructor
    }

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // below turns into false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.categorySwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging and empties the adapter and the categories list.
                page = 1;
                adapter.clear();
                categories.clear();
                new LoadMoreCategoriesTask().execute();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_yellow_500),
                getResources().getColor(R.color.md_orange_500),
                getResources().getColor(R.color.md_deep_purple_500));
        recyclerView = (RecyclerView) view.findViewById(R.id.categoryRecyclerView);
        loadingView = (LinearLayout) view.findViewById(R.id.loadingView);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        recyclerView.setLayoutManager(layoutManager);

        //For endless loading
        footerAdapter = ItemAdapter.items();
        adapter = new FastItemAdapter<>();

        //configure our fastAdapter
        adapter.withSelectable(true);
        // Registering the footer at order 1 places its progress row after every category item.
        adapter.addAdapter(1, footerAdapter);
        adapter.withOnClickListener(new OnClickListener<CategoryItem>() {
            @Override
            public boolean onClick(View view, IAdapter<CategoryItem> adapter, CategoryItem item, int position) {
                Intent intent = new Intent(getContext(), PostListActivity.class);
                // The clicked item's own category: categories also holds the hidden ones the adapter skips.
                intent.putExtra("category", item.getCategory().getId() + "");
                intent.putExtra("posts_count", item.getCategory().getCount() + "");
                intent.putExtra("category_name", item.getCategory().getName() + "");
                // getMeta and getWordroidFields must be non-null for every category or the click throws.
                intent.putExtra("img_url", item.getCategory().getMeta().getWordroidFields().getCategoryImage());


                // The title view is shared with the next screen under the transition name
                // "category_name".
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        view.findViewById(R.id.categoryTitle),
                        "category_name");
                CategoryFragment.this.startActivity(intent, options.toBundle());
                return true;
            }
        });


        endlessScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int i) {
                // Whatever is in the footer is replaced by one disabled progress row, so repeated
                // triggers never stack spinners.
                footerAdapter.clear();
                footerAdapter.add(new ProgressItem().withEnabled(false));
                page++;
                // Example: with maxPage 3, scrolling at page 2 moves page to 3 and loads it; the
                // next trigger moves page to 4, fails the check, and only removes the spinner.
                if (page <= maxPage) {
                    Toast.makeText(getContext(), "Loading more...", Toast.LENGTH_SHORT).show();
                    new LoadMoreCategoriesTask().execute();
                }
                else{
                    footerAdapter.clear();
                }

            }
        };

        recyclerView.addOnScrollListener(endlessScrollListener);


        //set the Spacing for GridView
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), R.dimen.category_margin));

        //set adapter for fastAdapter
        recyclerView.setAdapter(adapter);


        apiService = ApiClient.getClient().
                create(ApiService.class);
        categoryLoader = new CategoryLoader(apiService, getContext());

        //Create Category Load callback
        categoryLoader.setCallback(new CategoryLoader.CategoryLoadCallback() {
            @Override
            public void onLoaded(List<Category> categories, int totalPages) {
                if (resumed) {
                    footerAdapter.clear();
                    // Counts every category received, hidden ones included.
                    loadedCount += categories.size();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loadingView.setVisibility(View.GONE);
                    // The total page count from the latest response sets the bound used by the
                    // scroll listener.
                    maxPage = totalPages;
                    CategoryFragment.this.categories.addAll(categories);


                        Toast.makeText(getContext(), "Size: " + categories.size(), Toast.LENGTH_SHORT).show();


                    for (int i = 0; i < categories.size(); i++) {
                        // A null hide flag counts as visible, and so does any value other than
                        // "on".
                        if(categories.get(i).getMeta().getWordroidFields().getHideCategory()!=null) {
                            if (!categories.get(i).getMeta().getWordroidFields().getHideCategory().equals("on")) {


                                adapter.add(new CategoryItem(categories
                                        .get(i), getContext()));

                            }
                        }
                        else{
                            adapter.add(new CategoryItem(categories
                                    .get(i), getContext()));
                        }

                    }


                    // After the first page, including after a refresh, the scroll listener's own
                    // page count is reset so endless loading starts again from the new list.
                    if (page == 1) {
                        endlessScrollListener.resetPageCount();
                    }
                }
            }

            @Override
            public void onFailure(String data) {
                // Failures hide the refresh spinner and the footer; the loading view stays visible.
                if (resumed) {
                    footerAdapter.clear();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {

        resumed = false;
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // load once, the first time the page becomes visible; offline falls back to the cache
        if (isAdded()) {
            if (isVisibleToUser) {
                if (!loadStarted) {
                    if (isNetworkAvailable()) {
                        new LoadMoreCategoriesTask().execute();
                    } else {
                        new LoadCachedCategoriesTask().execute();
                    }

                    // Set for the offline path too, so a later visible hint does not try the
                    // network again.
                    loadStarted = true;
                }

            }
        }
    }

    private class LoadMoreCategoriesTask extends AsyncTask<Void, Void, Void> {
        // The page asked for when the task is made: a scroll may move page on before the task runs.
        private final int requestedPage = page;

        @Override
        protected Void doInBackground(Void... params) {
            categoryLoader.setPage(requestedPage);
            // The results arrive through the callback set in onCreateView; this task returns
            // nothing itself.
            categoryLoader.load();
            return null;
        }
    }

    /**
     * Shows the cached categories as a single page, replacing whatever the list and adapter held;
     * an empty cache changes nothing, so the loading view stays visible.
     */
    private void displayCategories(List<Category> categories) {
        if (categories.size() > 0) {
            if (resumed) {
                this.categories.clear();
                adapter.clear();
                loadedCount += categories.size();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loadingView.setVisibility(View.GONE);
                // Cached data is treated as one page, so the scroll listener never asks the
                // network for more.
                maxPage = 1;
                this.categories.addAll(categories);

                // Hidden categories are skipped here as on the network path.
                for (int i = 0; i < categories.size(); i++) {
                    if (!"on".equals(categories.get(i).getMeta().getWordroidFields().getHideCategory()))
                        adapter.add(new CategoryItem(categories
                                .get(i), getContext()));
                }
                Toast.makeText(getActivity(), "Size: " + categories.size(), Toast.LENGTH_SHORT).show();
                Log.e("Category Database", "Setup complete");
            }
        }
    }

    public class LoadCachedCategoriesTask extends AsyncTask<Void, Void, List<Category>> {
        @Override
        protected List<Category> doInBackground(Void... params) {
            // Runs on the background thread, keeping the database reads off the main thread.
            CategoryDatabase database = CategoryDatabase.getInstance(getActivity());
            Log.e("Category Database", "Fetched " + database.categoryDao().getAll().size() + " categories");
            return database.categoryDao().getAll();
        }

        @Override
        protected void onPostExecute(List<Category> categories) {
            // AsyncTask calls onPostExecute on the main thread, so the views can be updated from
            // here.
            onCategoriesLoaded(categories);
        }

        protected void onCategoriesLoaded(List<Category> categories) {
            super.onPostExecute(categories);
            displayCategories(categories);
        }
    }


}
