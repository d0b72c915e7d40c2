/*
 * Shows media items in a three-column grid, loading them one page at a time through MediaLoader
 * inside a background MediaLoadTask and adding each page to the grid as it arrives. The fragment's
 * page, totalPages and imageUrls fields are shared by the refresh listener, the endless-scroll
 * listener and the loader callback. The callback appends items to the grid adapter and URLs to
 * imageUrls in the same loop, so a tap can open ImageViewerActivity with every URL and the tapped
 * index. The views and postLoader are created in onCreateView, so loads that run through them
 * depend on the view having been created.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.ImageViewerActivity;
import com.jalbeto.himachalikhabar.adapter.MediaItem;
import com.jalbeto.himachalikhabar.model.media.Media;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.jalbeto.himachalikhabar.network.MediaLoader;
import com.jalbeto.himachalikhabar.others.GridSpacingItemDecoration;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MediaGridFragment extends Fragment {

    @BindView(R.id.mediaGrid)
    RecyclerView recyclerView;
    @BindView(R.id.mediaSwipeToRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loadingView)
    public LinearLayout loadingView;
    @BindView(R.id.noPostsFound)
    public LinearLayout noPostsLayout;
    //Pagination values
    private int page = 1;
    /**
     * Total page count from the latest response; it stays 0 until the first response, and
     * onLoadMore compares page against it.
     */
    private int totalPages;
    private int postCount;
    /**
     * Read from the "param1" argument; when true, onCreateView starts the first load itself.
     */
    private boolean loadOnStart;
    /**
     * Built once per onCreateView; each MediaLoadTask sets its page and then calls load on this
     * same instance.
     */
    private MediaLoader postLoader;

    /**
     * Holds at most one ProgressItem while a page is loading; it is added as the second
     * sub-adapter so it shows after the media items.
     */
    private ItemAdapter footerAdapter;
    private FastItemAdapter<MediaItem> adapter;
    /**
     * Set only by setUserVisibleHint and never cleared here, so that path starts a load at most
     * once per fragment instance.
     */
    boolean loading;
    private EndlessRecyclerOnScrollListener endlessScrollListener;

    /**
     * Holds each loaded item's source URL in load order, so a grid position maps to the same index
     * here as long as refresh clears this list together with the grid.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_grid, container, false);
        // Fills the @BindView fields, which every listener below uses.
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the grid and imageUrls and reloads from the first page.
                adapter.clear();
                imageUrls.clear();
                page = 1;
                // The scroll listener starts counting again; with totalPages unknown its reset asks for no page.
                totalPages = 0;
                endlessScrollListener.resetPageCount();
                new MediaLoadTask().execute();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_deep_purple_500),
                getResources().getColor(R.color.md_deep_orange_500),
                getResources().getColor(R.color.md_yellow_500)
        );

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        GridLayoutManager glm = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(glm);
        footerAdapter = ItemAdapter.items();
        adapter = new FastItemAdapter<>();
        adapter.withSelectable(true);
        // Order 1 puts the footer after the item adapter at order 0, so grid positions of media
        // items start at 0 and line up with imageUrls indices.
        adapter.addAdapter(1, footerAdapter);


        adapter.withOnClickListener(new OnClickListener<MediaItem>() {
            @Override
            public boolean onClick(View v, IAdapter<MediaItem> adapter, MediaItem item, int position) {
                // The grid position is sent as "index"; tapping the third tile sends index 2,
                // which points at extra "image_2".
                Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                intent.putExtra("size", imageUrls.size());
                intent.putExtra("index", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Each URL becomes its own extra named "image_0" up to "image_(size-1)"; with 12
                // items loaded, the extras run from image_0 to image_11 and size is 12. The "" +
                // prefix turns a null URL into the text "null".
                for (int j = 0; j < imageUrls.size(); j++) {
                    intent.putExtra("image_" + j, "" + imageUrls.get(j));
                }
                startActivity(intent);
                return true;
            }
        });

        // The fragment's own page counter is compared with totalPages and advanced only for a load.
        endlessScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int page) {
                // Clearing first keeps a single progress item even if onLoadMore fires again
                // before the previous page arrives.
                footerAdapter.clear();
                footerAdapter.add(new ProgressItem().withEnabled(false));
                // With page 1 and totalPages 3, the next two calls load pages 2 and 3; at page 3
                // the check fails and the progress item is removed at once. The listener's own
                // page argument is not used.
                if(MediaGridFragment.this.page < totalPages) {
                    MediaGridFragment.this.page++;
                    new MediaLoadTask().execute();
                } else
                    footerAdapter.clear();
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);

        int spanCount = 3;
        getResources().getDimensionPixelSize(R.dimen.grid_magin);
        // The span count of 3 matches the three-column GridLayoutManager.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, 5, true));
        recyclerView.setAdapter(adapter);

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        postLoader = new MediaLoader(apiService, getActivity());
        postLoader.setCallback(new MediaLoader.LoadCallback() {
            @Override
            public void onError(String message) {
                // Every failure, whatever its message, shows the empty-state layout and stops all
                // three loading indicators.
                Toast.makeText(getActivity(), "Some error occured", Toast.LENGTH_SHORT).show();
                noPostsLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                footerAdapter.clear();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onLoaded(List<Media> postList, int postCount, int totalPage) {
                Toast.makeText(getActivity(), "Loaded", Toast.LENGTH_SHORT).show();
                // Each response overwrites totalPages, so a server-side change in page count takes
                // effect on the next onLoadMore.
                totalPages = totalPage;
                MediaGridFragment.this.postCount = postCount;
                footerAdapter.clear();
                // Items are only appended here; refresh clears the adapter and imageUrls
                // beforehand so a reload does not duplicate them.
                for (Media p :  postList) {
                    adapter.add(new MediaItem(p, getActivity()));
                    imageUrls.add(p.getSourceUrl());
                }
                // After the first page, the full-screen loading view stays hidden; later pages
                // show only the footer progress item.
                loadingView.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }
        });

        // This path leaves the loading flag false, and setUserVisibleHint checks only that flag.
        if (loadOnStart)
            new MediaLoadTask().execute();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            loadOnStart = getArguments().getBoolean("param1");
        }
        }

    // Starts the first load once the fragment is shown to the user
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded() guards that the fragment is attached, because this callback can fire before a view
        // or context exists.
        if (isAdded()&& isVisibleToUser && !loading) {
            // This branch runs once: loading is set right after the task starts.
            Toast.makeText(getContext(), "Loading", Toast.LENGTH_SHORT).show();
            new MediaLoadTask().execute();
            loading = true;
        }
    }

    /**
     * Runs loads off the main thread; it reads page when it runs, not when it is created, so
     * callers must change page before calling execute.
     */
    private class MediaLoadTask extends AsyncTask<Void, Void, Void>{
        public MediaLoadTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchPosts(params);
            return null;
        }

        protected Void fetchPosts(Void... params){
            postLoader.setPage(page);
            postLoader.load();
            return null;
        }
    }
}
