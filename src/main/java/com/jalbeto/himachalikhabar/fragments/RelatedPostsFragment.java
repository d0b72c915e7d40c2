/*
 * Fetches posts through PostListRequest using the count, category filter and excluded id given to
 * newInstance, shows them in a horizontal list, and opens DetailActivity for a tapped post.
 * newInstance stores the three values as arguments, onCreate reads them back, and onCreateView
 * wires the list and reload button before starting the first load. loadPosts swaps the progress
 * bar for the reload button or the list, depending on the callback. posts and the adapter are
 * filled together in the same order, so a click position is also an index into posts.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.DetailActivity;
import com.jalbeto.himachalikhabar.adapters.HorizontalPostItem;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.jalbeto.himachalikhabar.network.PostListRequest;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of posts from the given categories, leaving out the post given as excluded;
 * shown under a post's content. A tap opens the post; after a failed load the reload button
 * tries again.
 */
public class RelatedPostsFragment extends Fragment {

    /**
     * The load callbacks test recyclerView for null to tell whether this view still exists before
     * touching any of these three.
     */
    RecyclerView recyclerView;
    ProgressBar progressBar;
    Button reloadBtn;

    /**
     * Set in onCreateView and released in onDestroyView, so it lives exactly as long as one view
     * of the fragment.
     */
    private Unbinder unbinder;
    /**
     * These three keep their defaults (0 and null) when the fragment has no arguments, and are
     * then sent to the request as they are.
     */
    private int postCount;
    private String categories;
    private String excludeId;
    /**
     * Item i of the adapter shows posts.get(i); both are cleared and refilled only in onLoaded,
     * which keeps that pairing.
     */
    private FastItemAdapter<HorizontalPostItem> adapter;
    private List<WordpressPost> posts = new ArrayList<>();

    public RelatedPostsFragment() {
    }

    /**
     * Fragment arguments are kept by Android when it recreates the fragment, so the values survive
     * a rotation, unlike constructor parameters; for example excludeId "42" keeps post 42 out of
     * the list.
     */
    public static RelatedPostsFragment newInstance(int count, String categories, String excludeId) {
        RelatedPostsFragment fragment = new RelatedPostsFragment();
        Bundle args = new Bundle();
        args.putInt("arg_count", count);
        args.putString("arg_category", categories);
        args.putString("arg_exclude", excludeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was made with the empty constructor instead of newInstance.
        if (getArguments() != null) {
            postCount = getArguments().getInt("arg_count");
            categories = getArguments().getString("arg_category");
            excludeId = getArguments().getString("arg_exclude");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_related_posts, container, false);
        unbinder = ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FastItemAdapter<>();
        adapter.withOnClickListener(new OnClickListener<HorizontalPostItem>() {
            @Override
            public boolean onClick(View v, IAdapter<HorizontalPostItem> itemAdapter, HorizontalPostItem item, int position) {
                // position comes from the adapter, and it matches posts because onLoaded adds
                // items in the same order as it adds posts.
                openPost(posts.get(position));
                // Returning true tells the adapter the click was handled.
                return true;
            }
        });
        recyclerView.setAdapter(adapter);

        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPosts();
            }
        });

        // Runs on every view creation, so a view rebuilt from the back stack fetches its posts
        // again.
        loadPosts();
        return view;
    }

    /**
     * Each call builds a fresh request, so a tap on reload repeats the same query rather than
     * resuming an old one.
     */
    private void loadPosts() {
        reloadBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        PostListRequest request = new PostListRequest(apiService, getContext());
        request.setPostCount(postCount);
        request.setCategory(categories);
        request.setExcludeIds(excludeId);
        request.setCallback(new PostListRequest.PostListCallback() {
            @Override
            public void onLoaded(List<WordpressPost> loaded, int totalCount, int totalPages) {
                // The answer can arrive after the fragment was removed or its view destroyed; the
                // guard drops it then instead of touching views that are gone.
                if (!isAdded() || recyclerView == null)
                    return;
                progressBar.setVisibility(View.GONE);
                // Clearing both first keeps a repeated load from doubling the list; after a reload
                // that returns 5 posts, each holds 5, not 10.
                posts.clear();
                adapter.clear();
                posts.addAll(loaded);
                for (WordpressPost post : loaded) {
                    adapter.add(new HorizontalPostItem(post, getContext()));
                }
            }

            @Override
            public void onError(String error) {
                if (!isAdded() || recyclerView == null)
                    return;
                // Only the reload button is shown on failure; whatever list was on screen stays.
                progressBar.setVisibility(View.GONE);
                reloadBtn.setVisibility(View.VISIBLE);
            }
        });
        request.load();
    }

    /**
     * The image extra is left out when the post has no featured image, so DetailActivity gets no
     * ARG_IMAGE for such posts.
     */
    private void openPost(WordpressPost post) {
        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.putExtra("ARG_POSTID", post.getId());
        if (post.getBetterFeaturedImage() != null)
            intent.putExtra("ARG_IMAGE", post.getBetterFeaturedImage().getSourceUrl());
        intent.putExtra("ARG_TITLE", post.getTitle().getRendered());
        intent.putExtra("ARG_DATESTRING", post.getDate());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bindings made in onCreateView, since the view is gone while the fragment
        // itself may live on.
        unbinder.unbind();
    }
}
