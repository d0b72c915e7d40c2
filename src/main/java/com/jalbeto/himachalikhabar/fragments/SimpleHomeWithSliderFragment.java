/*
 * Shows a list of WordPress posts under a five-slide carousel, loading further pages as the list
 * is scrolled. Each load runs on a background task that configures the shared PostListRequest with
 * the page plus the category, search and exclude arguments from newInstance, then calls load. The
 * callback sends the first five posts of the first response with more than five posts to the
 * carousel and appends the rest to items, which the PostAdapter displays. Responses are only
 * applied while resumed; one arriving while paused sets reloadOnResume so onResume asks for the
 * page again. Only the first instance created in the process, one created with forceLoad, or one
 * that becomes visible later starts loading.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.automated.dailysportsbread.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.NativeAd;
import com.jalbeto.himachalikhabar.DetailActivity;
import com.jalbeto.himachalikhabar.MainApplication;
import com.jalbeto.himachalikhabar.AppConfig;
import com.jalbeto.himachalikhabar.adapters.PostAdapter;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.jalbeto.himachalikhabar.network.PostListRequest;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.jalbeto.himachalikhabar.others.EndlessScrollListener;
import com.jalbeto.himachalikhabar.others.RecyclerItemClickListener;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * A simple {@link Fragment} subclass.
 */
public class SimpleHomeWithSliderFragment extends Fragment {


    /**
     * Rows of the list, holding WordpressPost objects and NativeAd objects side by side; the click
     * handler tells them apart with instanceof.
     */
    private List<Object> items = new ArrayList<>();
    private List<NativeAd> ads = new ArrayList<>();

    private List<WordpressPost> newPosts = new ArrayList<>();
    /**
     * Holds at most five posts, filled only from responses with more than five posts.
     */
    private List<WordpressPost> sliderPosts = new ArrayList<>();

    PostListRequest postLoader;
    private PostAdapter adapter;

    private int page = 1;
    private String category;
    private String search;
    private String exclude;
    private int maxPage;

    private boolean resumed;
    // Set when a response was dropped while paused, so onResume asks for that page again.
    private boolean reloadOnResume;
    /**
     * Read from the arguments in onCreate, which runs before onCreateView, where it is checked.
     */
    private boolean forceLoad;

    RelativeLayout loadingMoreView;
    private LinearLayout loadingView;

    LinearLayoutManager layoutManager;
    @BindView(R.id.carouselView)
    CarouselView carouselView;
    boolean loadStarted;

    public SimpleHomeWithSliderFragment() {
        // Required empty public constructor
    }

    /**
     * Any argument may be null; the values are passed unchanged to the loader on every request.
     */
    public static SimpleHomeWithSliderFragment newInstance(String category, String search,String exclude, boolean forceLoad) {

        SimpleHomeWithSliderFragment f = new SimpleHomeWithSliderFragment();
        Bundle args = new Bundle();
        args.putString("arg_category", category);
        args.putString("arg_exclude", exclude);
        args.putString("arg_search", search);
        args.putBoolean("arg_force", forceLoad);
        f.setArguments(args);

        return f;
    }

    private void checkDebugFlag() {

        boolean debugBuild = AppConfig.DEBUG;
    }

    private void setupCarousel() {
        carouselView.setVisibility(View.VISIBLE);
        carouselView.setViewListener(sliderViewListener);
        // The page count is fixed at five, matching the cap on sliderPosts.
        carouselView.setPageCount(5);
    }

    ViewListener sliderViewListener = new ViewListener() {
        @Override
        public View setViewForPosition(final int position) {
            // Inflated without a parent, so the carousel decides the layout.
            View customView = getLayoutInflater().inflate(R.layout.slider_item_layout, null);
            ImageView sliderImageView = (ImageView) customView.findViewById(R.id.sliderImageView);
            TextView sliderTitleView = (TextView) customView.findViewById(R.id.sliderTitleView);
            TextView sliderCategoryTitle = (TextView) customView.findViewById(R.id.sliderCategoryTitle);
            //set view attributes here
            (sliderPosts.get(position).getBetterFeaturedImage() != null
                    ? Glide.with(getActivity())
                            .load(sliderPosts.get(position)
                                    .getBetterFeaturedImage().getSourceUrl())
                    : Glide.with(getActivity()).load(R.color.md_red_200)).into(sliderImageView);
            // Jsoup turns the rendered HTML title into plain text.
            sliderTitleView.setText(Jsoup.parse(sliderPosts.get(position).getTitle().getRendered()).text());
            // The first listed category names the slide; with no category details the text stays
            // as the layout sets it.
            if(sliderPosts.get(position).getCategoriesDetail()!=null
                    &&sliderPosts.get(position).getCategoriesDetail().size()>0){
                sliderCategoryTitle.setText(Jsoup.parse(
                        sliderPosts.get(position).getCategoriesDetail().get(0).getName())
                        .text());
            }
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), DetailActivity.class);
                    intent.putExtra("ARG_POSTID", sliderPosts.get(position).getId());
                    if (sliderPosts.get(position).getBetterFeaturedImage() != null) {
                        intent.putExtra("ARG_IMAGE",
                                sliderPosts.get(position).getBetterFeaturedImage().getSourceUrl());
                    }
                    intent.putExtra("ARG_TITLE", sliderPosts.get(position).getTitle().getRendered());
                    intent.putExtra("ARG_DATESTRING", sliderPosts.get(position).getDate());

                    // The slide's image view is shared with the detail screen under the transition
                    // name "featImg".
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(getActivity(),
                                    customView.findViewById(R.id.sliderImageView),
                                    "featImg");
                    startActivity(intent, options.toBundle());

                }
            });
            return customView;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_home_with_slider, container, false);
        ButterKnife.bind(this, view);
        // The items animate in from the bottom when the list is first laid out.
        LayoutAnimationController animation = AnimationUtils
                .loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);
        layoutManager = new LinearLayoutManager(getContext());
        loadingView = (LinearLayout) view.findViewById(R.id.loadingView);
        loadingMoreView = (RelativeLayout) view.findViewById(R.id.loadingMoreView);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.simpleHomeRecyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutAnimation(animation);
        adapter = new PostAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.scheduleLayoutAnimation();

        checkDebugFlag();

        //set on scroll listener for loading more posts
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemCount) {
                // page only advances while it is below the last known total, so no request goes
                // past the final page; maxPage starts at 0, so nothing loads from scrolling before
                // the first response.
                if (page < maxPage) {
                    page++;
                    loadingMoreView.setVisibility(View.VISIBLE);
                    new LoadPostsTask().execute(page);
                }
            }
        });
        //Item click - open detail activity
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ad rows are ignored; only posts open the detail screen.
                if (items.get(position) instanceof WordpressPost) {
                    WordpressPost post = (WordpressPost) items.get(position);
                    Intent intent = new Intent(getContext(), DetailActivity.class);
                    // SINGLE_TOP avoids stacking a second detail screen when it is already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("ARG_POSTID", post.getId());
                    if (post.getBetterFeaturedImage() != null) {
                        intent.putExtra("ARG_IMAGE",
                                post.getBetterFeaturedImage().getSourceUrl());
                    }
                    intent.putExtra("ARG_TITLE", post.getTitle().getRendered());
                    intent.putExtra("ARG_DATESTRING", post.getDate());

                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(getActivity(),
                                    view.findViewById(R.id.featImg),
                                    "featImg");
                    startActivity(intent, options.toBundle());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        ApiService apiService = ApiClient.getClient()
                .create(ApiService.class);
        postLoader = new PostListRequest(apiService, getContext());

        postLoader.setCallback(new PostListRequest.PostListCallback() {
            @Override
            public void onLoaded(List<WordpressPost> posts, int totalCount, int totalPages) {
                // Late responses after a pause are dropped entirely, including their posts; page
                // is asked for again on resume.
                if (resumed) {
                    loadingMoreView.setVisibility(View.GONE);
                    maxPage = totalPages;
                    newPosts.clear();
                    // Example: a first response of ten posts puts posts 0 to 4 in the slider and 5
                    // to 9 in the list; a later response of ten finds the slider full and appends
                    // all ten. A response of five or fewer always goes entirely to the list.
                    if (posts.size() > 5) {
                        for (int i = 0; i < posts.size(); i++) {
                            if (sliderPosts.size() < 5) {
                                //add to slider category
                                sliderPosts.add(posts.get(i));
                            } else {
                                newPosts.add(posts.get(i));
                            }
                        }
                    } else {
                        newPosts.addAll(posts);
                    }
                    items.addAll(newPosts);
                    // Notifies the range of appended rows.
                    adapter.notifyItemRangeInserted(items.size() - newPosts.size(), newPosts.size());
                    if(sliderPosts.size()>0
                            ){
                        // Rebinds the carousel after every load once it has any slides.
                        setupCarousel();
                    }
                    loadingView.setVisibility(View.GONE);
                    // Ads are placed after the new posts are in, so the positions count the
                    // current rows.
                    insertAds();
                }
                else reloadOnResume = true;
            }

            @Override
            public void onError(String error) {
                if (resumed) {
                    loadingMoreView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Failed " + error, Toast.LENGTH_SHORT).show();
                }
            }


        });

        // initialLoadStarted is a static flag on MainApplication, so across all instances only the
        // first one to build its view loads here without being asked; later instances wait for
        // forceLoad or a visible hint.
        if (!MainApplication
                .initialLoadStarted) {
            MainApplication
                    .initialLoadStarted = true;
            loadStarted = true;
            Toast.makeText(getContext(), "Loading", Toast.LENGTH_SHORT).show();
            new LoadPostsTask().execute(page);
        } else if (forceLoad) {
            loadStarted = true;
            new LoadPostsTask().execute(page);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString("arg_category");
            search = getArguments().getString("arg_search");
            exclude = getArguments().getString("arg_exclude");
            forceLoad = getArguments().getBoolean("arg_force");
        }
    }

    /**
     * List position for the next ad; moves on by five after each insertion.
     */
    int nextAdPosition = 5;

    /**
     * Puts ads at every fifth position while the list is long enough. Example: with twelve rows,
     * two ads and nextAdPosition 5, the first ad goes in at 5 (making thirteen rows) and the
     * second at 10, leaving nextAdPosition at 15.
     */
    private void insertAds() {
        if (ads.size() > 0) {
            if (items.size() > 5) {
                for (int i = 0; i < ads.size(); i++) {
                    // Adding i allows for the ads already inserted during this call, each of which
                    // makes the list one longer.
                    if (items.size() > nextAdPosition + i) {
                        final NativeAd ad = ads.get(i);
                        items.add(nextAdPosition, ad);
                        adapter.notifyItemInserted(nextAdPosition);
                        nextAdPosition += 5;
                    }
                }
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (reloadOnResume) {
            reloadOnResume = false;
            // Asks again for the current page, the one whose response was dropped.
            new LoadPostsTask().execute(page);
        }
    }

    @Override
    public void onPause() {

        resumed = false;
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // load once, the first time the page becomes visible
        if (isAdded()) {
            if (isVisibleToUser) {
                if(!loadStarted){
                    Toast.makeText(getContext(), "Loading", Toast.LENGTH_SHORT).show();
                    new LoadPostsTask().execute(page);
                    loadStarted =true;
                }
            }
        }
    }

    private class LoadPostsTask extends AsyncTask<Integer, Void, Void> {
        @Override
        protected Void doInBackground(Integer... params) {
            Log.e("Site URL", ApiClient.baseUrl);
            // The page comes from the execute argument, so it is the value page had when the task
            // was started.
            postLoader.setPage(params[0]);
            // The same loader is reconfigured on every run, so all requests use this fragment's
            // filters.
            postLoader.setCategory(category);
            postLoader.setSearchQuery(search);
            postLoader.setExcludeIds(exclude);
            postLoader.load();
            return null;
        }
    }

}
