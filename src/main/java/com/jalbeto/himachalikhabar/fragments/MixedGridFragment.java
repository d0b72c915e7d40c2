/*
 * Shows posts in a two-column grid where every fifth position spans both columns. Pages are loaded
 * through PostListRequest in a background PostLoadTask, using the category, search, exclude and
 * count values from the arguments. Each response is appended both to the posts list and to the
 * grid adapter, in the same order, so a tapped position indexes posts to build the DetailActivity
 * intent. Endless scrolling is attached only when no fixed count was passed. After each load, the
 * root view's measured height is recorded in a static field.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.DetailActivity;
import com.jalbeto.himachalikhabar.SpacingItemDecoration;
import com.jalbeto.himachalikhabar.adapter.MediaItem;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.jalbeto.himachalikhabar.network.PostListRequest;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MixedGridFragment extends Fragment {


    @BindView(R.id.noPostsFound)
    public LinearLayout noPostsLayout;

    //Pagination values
    private int page = 1;
    /**
     * Read from "arg_count"; a nonzero value is passed to the loader and leaves the endless-scroll
     * listener unattached.
     */
    private int postCount;
    /**
     * Replaced from each response and compared in onLoadMore after page has been incremented.
     */
    private int totalPages;
    /**
     * Sent with every request as a decimal string, so 0 becomes "0".
     */
    private int offset;
    /**
     * This and the next two fields come from arguments and stay null when their key is absent.
     */
    private String excludeIds;
    private String category;
    private String searchQuery;
    private boolean forceLoad;

    private ItemAdapter footerAdapter;
    private FastItemAdapter<MediaItem> adapter;
    private LinearLayout loadingView;
    private RecyclerView recyclerView;

    /**
     * Set only by setUserVisibleHint; the forceLoad path in onCreateView does not set it.
     */
    boolean loadStarted;

    private PostListRequest postLoader;
    /**
     * Holds every post loaded so far, in the same order as the grid items, so adapter position i
     * refers to posts.get(i).
     */
    private List<WordpressPost> posts = new ArrayList<>();

    /**
     * Static, so it is shared by every instance; it holds 515 until the first load's posted
     * runnable overwrites it with a measured pixel height.
     */
    public static  int measuredHeight = 515;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mixed_grid, container, false);
        ButterKnife.bind(this, view);


        // These two views are looked up by hand; the binding class fills only noPostsLayout.
        recyclerView = view.findViewById(R.id.mixedGridRecyclerView);
        loadingView = (LinearLayout) view.findViewById(R.id.loadingView);
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 5, 10 and so on take both columns, and 1-4 and 6-9 fill rows of
                // two. The footer progress item follows the same rule when it lands on such a
                // position.
                if (position % 5 == 0) return 2;
                else return 1;
            }
        });
        recyclerView.setLayoutManager(glm);
        footerAdapter = ItemAdapter.items();
        adapter = new FastItemAdapter<>();
        adapter.withSelectable(true);
        // Order 1 keeps the footer after the post items, so item positions start at 0 and match
        // indices into posts.
        adapter.addAdapter(1, footerAdapter);


        adapter.withOnClickListener(new OnClickListener<MediaItem>() {
            @Override
            public boolean onClick(View v, IAdapter<MediaItem> adapter, MediaItem item, int position) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                // Each extra is read from posts at the tapped position, which depends on posts and
                // the adapter being appended in step.
                intent.putExtra("ARG_POSTID", posts.get(position).getId());
                intent.putExtra("ARG_IMAGE", posts.get(position).getBetterFeaturedImage().getSourceUrl());
                intent.putExtra("ARG_TITLE", posts.get(position).getTitle().getRendered());
                intent.putExtra("ARG_DATESTRING", posts.get(position).getDate());
                // The gridImage view inside the tapped tile is paired with the view named
                // "featImg" in the started activity for the shared-element transition.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        v.findViewById(R.id.gridImage),   // The view which starts the transition

                        "featImg"    // The transitionName of the view we're transitioning to
                );


                startActivity(intent, options.toBundle());
                return true;
            }
        });

        EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int page) {
                footerAdapter.clear();
                footerAdapter.add(new ProgressItem().withEnabled(false));
                // page is incremented before the check: with totalPages 3 and page 3, page becomes
                // 4, no load starts, and each later call raises it further.
                MixedGridFragment.this.page++;
                if (MixedGridFragment.this.page <= totalPages)
                    new PostLoadTask().execute();
                else
                    footerAdapter.clear();
            }
        };
        // Only grids without a fixed post count page through results as the user scrolls.
        if(postCount == 0)
            recyclerView.addOnScrollListener(endlessScrollListener);

        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), R.dimen.grid_magin));
        recyclerView.setAdapter(adapter);


        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        postLoader = new PostListRequest(apiService, getContext());
        // A zero count is not passed, so the loader keeps its own default.
        if (postCount != 0){
            postLoader.setPostCount(postCount);
        }
        postLoader.setCallback(new PostListRequest.PostListCallback() {
            @Override
            public void onError(String message) {
                // Only a toast is shown; the loading view and any footer progress item are left as
                // they are.
                Toast.makeText(getContext(), "Failed " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoaded(List<WordpressPost> postList, int postCount, int totalPages) {
                MixedGridFragment.this.totalPages = totalPages;
                footerAdapter.clear();
                // Posts are appended before the size check, so the empty layout shows only when
                // nothing has loaded at all, not when a later page comes back empty.
                posts.addAll(postList);
                if (posts.size() <= 0) {
                    noPostsLayout.setVisibility(View.VISIBLE);
                }

                // Grid items are built from the same postList just added to posts, keeping both in
                // the same order.
                for (int i = 0; i < postList.size(); i++) {
                    adapter.add(new MediaItem(postList.get(i), getContext()));
                }
                loadingView.setVisibility(View.GONE);

                // The read is queued on the view so that it runs after the pending layout pass
                // that includes the new items.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        measuredHeight = view.getMeasuredHeight();
                    }
                });

            }
        });

        // Unlike the visible-hint path, this load leaves loadStarted false.
        if(forceLoad)
            new PostLoadTask().execute();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // All five values are read before onCreateView uses forceLoad and postCount.
            category = getArguments().getString("arg_category");
            excludeIds = getArguments().getString("arg_exclude");
            searchQuery = getArguments().getString("arg_search");
            forceLoad = getArguments().getBoolean("arg_force");
            postCount = getArguments().getInt("arg_count");
        }
    }

    // Starts the first load once the fragment is shown to the user
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()&& isVisibleToUser && !loadStarted) {
            Toast.makeText(getContext(), "Loading", Toast.LENGTH_SHORT).show();
            new PostLoadTask().execute();
            loadStarted = true;
        }
    }

    /**
     * Reads page, category, searchQuery, excludeIds and offset when it runs, so changes made
     * before execute apply to that request.
     */
    private class PostLoadTask extends AsyncTask<Void, Void, Void>{
        public PostLoadTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchPosts(params);
            return null;
        }

        protected Void fetchPosts(Void... params){
            postLoader.setPage(page);
            postLoader.setCategory(category);
            postLoader.setSearchQuery(searchQuery);
            postLoader.setExcludeIds(excludeIds);
            postLoader.setOffset("" + offset);
            postLoader.load();
            return null;
        }
    }
}
