/*
 * Shows a vertical home feed whose HomeFeedAdapter reads the shared items list, which holds one
 * categories entry followed by the feed's sections. loadContent creates a new MixedContentLoader
 * each time, starts the refresh spinner and, on success, appends the response to items and tells
 * the adapter. The first load comes either from onCreateView when the "forceload" argument is set,
 * or from setUserVisibleHint when the fragment becomes visible. loadStarted lets only one of those
 * two paths start it. Pull-to-refresh empties items before reloading.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.MainApplication;
import com.jalbeto.himachalikhabar.adapters.HomeFeedAdapter;
import com.jalbeto.himachalikhabar.adapters.PostListAdapter;
import com.jalbeto.himachalikhabar.model.feed.FeedResponse;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.jalbeto.himachalikhabar.network.MixedContentLoader;
import com.synnapps.carouselview.CarouselView;

import java.util.ArrayList;
import java.util.List;

public class MixedContentFragment extends Fragment {

    /**
     * Read from the "forceload" argument in onCreate, which runs before onCreateView checks it.
     */
    private boolean forceLoad;

    /**
     * Set by whichever path starts the first load, so the other path skips its own.
     */
    private boolean loadStarted;

    @BindView(R.id.swipeToRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Reads the items list directly, so any change to items must be followed by a notify call.
     */
    HomeFeedAdapter adapter;

    private CarouselView carouselView;
    /**
     * Mixed entry types: the first entry is the categories object and the rest are sections, in
     * the order onLoaded adds them.
     */
    List<Object> items = new ArrayList<>();
    private static final Integer maxSections = 6;

    public MixedContentFragment() {
    }

    private void loadContent(){
        // The spinner is shown even when no swipe triggered the load, and both callbacks turn it
        // off.
        swipeRefreshLayout.setRefreshing(true);
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        MixedContentLoader mixedContentLoader = new MixedContentLoader(apiService, getContext());
        mixedContentLoader.setCallback(new MixedContentLoader.LoadCallback() {
            @Override
            public void onError(String message) {
                // The toast includes the loader's message; items are left as they were.
                Toast.makeText(getContext(), "Failed " + message, Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onLoaded(FeedResponse response) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The categories come in as one list entry, so a response with 4 sections adds 5
                // entries.
                items.add(response.getCategories());
                items.addAll(response.getSections());
                adapter.notifyDataSetChanged();
            }
        });
        mixedContentLoader.load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mixed_content, container, false);
        ButterKnife.bind(this, rootView);
        RecyclerView rv = rootView.findViewById(R.id.recycler_view);
        // MainApplication.sections must be non-null by now, or this log line throws.
        Log.e("Section Count", ""+ MainApplication.sections.size());
        carouselView = rootView.findViewById(R.id.mainCarouselView);
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_deep_purple_500),
                getResources().getColor(R.color.md_deep_orange_500),
                getResources().getColor(R.color.md_yellow_500)
        );
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied first because onLoaded only appends; without this, a refresh
                // would show the feed twice.
                items.clear();
                adapter.notifyDataSetChanged();
                loadContent();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is created after the refresh listener is registered, but that listener only
        // runs on a later user gesture, when adapter is already set.
        adapter = new HomeFeedAdapter(items, getActivity());
        rv.setAdapter(adapter);
        adapter.setCategoryClickListener(new PostListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        // loadStarted is set before loading so a later visible hint does not start a second load.
        if (forceLoad){
            loadStarted = true;
            loadContent();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            forceLoad = getArguments().getBoolean("forceload");
        }
    }

    // Starts the first load once the fragment is shown to the user
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // loadStarted blocks this path when forceLoad has already
        // started a load.
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()&& isVisibleToUser && !loadStarted) {
            loadContent();
            loadStarted = true;
        }
    }
}
