/*
 * Shows a paged list of posts in a RecyclerView and adds further pages as the user scrolls. Each
 * load runs a PostLoadTask, which builds a PostListRequest from the fragment's fields. The
 * request's callbacks fill the shared items list behind PostAdapter and then update the error,
 * loading and refresh views. A load starts in one of four ways: from onCreateView at start-up or
 * for featured fragments, from setUserVisibleHint the first time the fragment is seen, from
 * swipe-to-refresh with page reset to 1, or from EndlessScrollListener with page raised by one.
 * isResumed, kept by onResume and onPause, decides whether a result is shown, and loadingMore lets
 * only one scroll-triggered load run at a time.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.automated.dailysportsbread.R;
import com.google.android.gms.ads.formats.NativeAd;
import com.jalbeto.himachalikhabar.AppConfig;
import com.jalbeto.himachalikhabar.DetailActivity;
import com.jalbeto.himachalikhabar.MainApplication;
import com.jalbeto.himachalikhabar.adapters.PostAdapter;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.jalbeto.himachalikhabar.network.PostListRequest;
import com.jalbeto.himachalikhabar.others.EndlessScrollListener;
import com.jalbeto.himachalikhabar.others.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PostListFragment extends Fragment {

    /**
     * category is sent as the request's category and subCategory as its search query, as
     * fetchPosts sets them.
     */
    private String category, subCategory;

    public PostAdapter adapter;
    /**
     * One-based number of the page being requested. The constructor sets it to 1, refresh resets
     * it to 1, onLoadMore raises it and givePageBack lowers it.
     */
    private int page;
    /**
     * offset is sent with every request; filterId is sent as the post count only when it is above
     * 0.
     */
    private int offset, filterId;
    /**
     * Sent to the request as its exclude IDs.
     */
    private String tag;
    /**
     * featured lets onCreateView load at once after start-up; isResumed is true only between
     * onResume and onPause.
     */
    private boolean featured, isResumed;



    /**
     * True when a scroll-triggered load may start. onLoadMore clears it once it starts one, and
     * both request callbacks set it back.
     */
    private boolean loadingMore = true;
    /**
     * Page count reported by the last successful response. It is 0 until a page has loaded, so
     * onLoadMore starts nothing before that.
     */
    private int totalPages;
    private List<WordpressPost> loadedPosts = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    public static int requestCode = 410;
    /**
     * Assigned by ButterKnife.bind in onCreateView, while loadingView below is looked up there
     * with findViewById.
     */
    @BindView(R.id.noPostsFound)
    public LinearLayout errorView;
    public LinearLayout loadingView;
    private View rootView;
    private boolean loadStarted = false;
    LinearLayoutManager layoutManager;
    /**
     * Kept so givePageBack can call retry() on the listener attached in onCreateView.
     */
    private EndlessScrollListener scrollListener;

    /**
     * Mandatory empty constructor for Fragment manager.
     */
    public PostListFragment() {
        this.page = 1;
    }

    /**
     * Holds WordpressPost and NativeAd objects in display order. The same list is handed to
     * PostAdapter, so every change must be followed by a notify call, and the click handler checks
     * each item's type.
     */
    private List<Object> items = new ArrayList<>();

    private List<NativeAd> nativeAds = new ArrayList<>();
    private List<com.facebook.ads.NativeAd> facebookAds = new ArrayList<>();

    // Position in the list where the next ad is inserted.
    int adSpacing = 5;


    private void readAdConfig() {
        boolean enabled = AppConfig.adsEnabled;
    }

    /**
     * Async task to load posts in the background.
     */
    private class PostLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            fetchPosts();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            onPostsLoaded(aVoid);
        }

        /**
         * Reads page, category, subCategory, tag, filterId and offset when the task runs, so the
         * value page holds at execute() decides which page is requested.
         */
        protected Void fetchPosts() {

            Log.e("Making Request", "Making Post List Request");
            ApiService service = ApiClient.getClient().create(ApiService.class);
            PostListRequest postListRequest = new PostListRequest(service, getContext());
            postListRequest.setPage(page);
            postListRequest.setCategory(category);
            postListRequest.setSearchQuery(subCategory);
            postListRequest.setExcludeIds(tag);
            // filterId is 0 when the argument is missing, because getInt defaults to 0, and then
            // no post count is set.
            if (filterId > 0)
                postListRequest.setPostCount(filterId);
            // Concatenation turns the int into a string, e.g. 0 becomes "0".
            postListRequest.setOffset("" + offset);
            postListRequest.setCallback(new PostListRequest.PostListCallback() {
                @Override
                public void onError(String error) {

                    // Paging state is restored before the isResumed check, so a failed load-more
                    // can be retried even when its views are not updated.
                    loadingMore = true;
                    givePageBack();
                    if (!isResumed) {
                        return;
                    }

                    // Stops the spinner in case this load came from a pull-to-refresh.
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }

                    Toast.makeText(getContext(), "Failed " + error, Toast.LENGTH_SHORT).show();
                    errorView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onLoaded(List<WordpressPost> posts, int totalCount, int totalPages) {
                    loadingMore = true;
                    // A result that arrives while paused is dropped, and its page is handed back
                    // so it is fetched again.
                    if (!isResumed) {
                        givePageBack();
                        return;
                    }

                    // Page 1 comes from the first load or a refresh, so the old rows, ads
                    // included, are removed before the new posts go in.
                    if (page == 1) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // Bounds page in onLoadMore. E.g. with 3 pages, a scroll from page 3 raises
                    // page to 4 and sends no request.
                    PostListFragment.this.totalPages = totalPages;
                    loadedPosts.addAll(posts);
                    items.addAll(posts);
                    adapter.notifyDataSetChanged();

                    // An empty page shows the error view, and it stays visible on later successful
                    // loads only until one brings posts.
                    if (posts.size() <= 0) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                    else errorView.setVisibility(View.GONE);

                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }

                    // Runs after the new posts are appended, so the ad positions count them.
                    insertAds();
                    loadingView.setVisibility(View.GONE);
                }
            });
            postListRequest.load();
            return null;
        }

        protected void onPostsLoaded(Void aVoid) {
            readAdConfig();
        }
    }


    /**
     * A load-more whose posts are not shown (failed, or dropped while paused) gives its page back, so the next
     * scroll asks for the same page again.
     */
    private void givePageBack() {
        // Page 1 is never given back. E.g. if page 3 fails, page drops to 2, retry() re-arms the
        // listener, and the next scroll raises page to 3 again.
        if (page > 1) {
            page--;
            scrollListener.retry();
        }
    }


    private boolean isNetworkAvailable() {
        // getActivity() must return the host activity here, so this is only called while the fragment is
        // attached.
        ConnectivityManager conn =  (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Needs at least one ad and more than 5 items. Each ad i goes at index adSpacing + i when the
     * list is long enough, and adSpacing then moves 5 further. E.g. with 12 posts and 2 ads: ad 0
     * goes at 5 (13 items), adSpacing becomes 10, and ad 1 goes at 11 (14 items). With only 10
     * posts, ad 1 would need index 11 in an 11-item list and is skipped. adSpacing is a field, so
     * it keeps its advanced value across calls.
     */
    private void insertAds(){

        if (nativeAds.size() <= 0) {
            return;
        }

        if (items.size() > 5) {
            for (int i = 0; i < nativeAds.size(); i++) {

                if (items.size() <= adSpacing + i) {
                    // Do not add ads in the post list if there are not
                    // enough items.
                } else {
                    NativeAd ad = nativeAds.get(i);
                    items.add(adSpacing + i, ad);
                    adapter.notifyItemInserted(adSpacing + i);
                    adSpacing = adSpacing + 5;
                }
            }
        }
    }


    /**
     * The argument keys must match the ones read back in onCreate(Bundle).
     */
    public static PostListFragment newInstance(String category, String subCategory, String tag, int offset, boolean isFeatured) {
        // This variant sets no "param5", so onCreate reads filterId as 0 and no post count is
        // sent.
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putString("param1", category);
        args.putString("param3", tag);
        args.putString("param2", subCategory);
        args.putBoolean("param4", isFeatured);
        args.putInt("param6", offset);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other newInstance, plus filterId, which is used as the post count when it is
     * above 0.
     */
    public static PostListFragment newInstance(int filterId, String category, String subCategory, String tag, int offset, boolean isFeatured) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putInt("param5", filterId);
        args.putString("param1", category);
        args.putString("param3", tag);
        args.putString("param2", subCategory);
        args.putBoolean("param4", isFeatured);
        args.putInt("param6", offset);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the plain constructor has no arguments, and its fields keep their
        // defaults.
        if (getArguments() != null) {
            category = getArguments().getString("param1");
            tag = getArguments().getString("param3");
            subCategory = getArguments().getString("param2");
            featured = getArguments().getBoolean("param4");
            filterId = getArguments().getInt("param5");
            offset = getArguments().getInt("param6");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_post_list, container, false);
        // errorView is set here, so this call must follow the inflate and come before any load
        // callback uses the view.
        ButterKnife.bind(this, rootView);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.postListRecyclerView);
        loadingView = (LinearLayout) rootView.findViewById(R.id.loadingView);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.listSwipeToRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh needs both a network and a resumed fragment. When offline, the spinner
                // is stopped here because no load will stop it.
                if (isNetworkAvailable()) {
                    if (isResumed) {
                        // Page 1 makes onLoaded clear the list before adding the new posts.
                        page = 1; // Reset page number.
                        new PostLoadTask().execute();
                    }
                } else {
                    // If the internet is not turned on then just inform the user.
                    Toast.makeText(getContext(), "No network available", Toast.LENGTH_SHORT).show();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }
        });
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_deep_purple_500),
                getResources().getColor(R.color.md_deep_orange_500),
                getResources().getColor(R.color.md_yellow_500)
        );

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                getContext(), R.anim.layout_animation_from_bottom);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutAnimation(controller);
        adapter = new PostAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.scheduleLayoutAnimation();

        recyclerView.addOnScrollListener(scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public int getItemLayout(int position) {
                return R.layout.add_items;
            }

            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                // Skips scroll events while a load-more is still in flight.
                if (!loadingMore)
                    return;
                page++;
                if (page <= totalPages) {
                    if (loadingMore) {
                        Toast.makeText(getContext(), "Loading more posts...", Toast.LENGTH_SHORT).show();
                        new PostLoadTask().execute();
                    }
                    // Cleared so further scroll events start nothing until a callback sets it
                    // back.
                    loadingMore = false;
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Ad rows are ignored; only posts open the detail screen.
                if (items.get(position) instanceof WordpressPost) {
                    WordpressPost article = (WordpressPost) items.get(position);
                    Intent detailActivity = new Intent(getContext(), DetailActivity.class);
                    detailActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    detailActivity.putExtra("ARG_POSTID", article.getId());

                    // The image extra is added only when featured image details exist; otherwise
                    // the detail screen gets no image URL.
                    if (article.getBetterFeaturedImage() != null && article.getBetterFeaturedImage().getDetails() != null) {
                        detailActivity.putExtra("ARG_IMAGE", article.getBetterFeaturedImage().getSourceUrl());
                    }

                    detailActivity.putExtra("ARG_TITLE", article.getTitle().getRendered());
                    detailActivity.putExtra("ARG_DATESTRING", article.getDate());

                    // Shared element transition on the featured image.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            getActivity(), view.findViewById(R.id.featImg),
                            "featImg"
                    );
                    // The row's featImg view is the shared element, under the transition name
                    // "featImg".
                    startActivity(detailActivity, options.toBundle());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Start loading posts in the background.
        // Check startup to prevent reloading

            if (!MainApplication.startupDone) {
                // startupDone is a static flag on MainApplication, so only the first
                // PostListFragment to create its view after start-up loads here. restartApp in
                // SettingsFragment sets the flag back to false.
                MainApplication.startupDone = true;
                // Setting this flag stops setUserVisibleHint() from starting the same load a second time for this
                // fragment.
                loadStarted = true;
                new PostLoadTask().execute();
            } else {

                // After start-up, only featured fragments load here; the others wait for
                // setUserVisibleHint.
                if (!featured)
                    return rootView;

                new PostLoadTask().execute();
            }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isAdded() is true once the fragment is added; loading only when it is visible and not yet
        // loaded gives each fragment at most one load from this path.
        if (isAdded() && isVisibleToUser) {
            if (!loadStarted) {
                new PostLoadTask().execute();
                loadStarted = true;
            }
        }
    }
}
