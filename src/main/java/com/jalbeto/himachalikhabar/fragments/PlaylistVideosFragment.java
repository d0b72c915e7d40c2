/*
 * Shows the videos of one YouTube playlist in a RecyclerView and pages through them as the user
 * scrolls. fetchVideos sends a Retrofit request for 20 items at the current pageToken, appends the
 * results to the videos list the adapter shares, and stores the next page token from the response.
 * The EndlessScrollListener calls loadMoreVideos, which fetches again only while no request is in
 * flight and a non-empty token exists. Tapping a row opens YouTubePlayActivity with that video's
 * id. The playlist id comes from the "param1" argument when arguments exist, and otherwise keeps
 * the field's default.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.AppConfig;
import com.jalbeto.himachalikhabar.YouTubePlayActivity;
import com.jalbeto.himachalikhabar.adapters.PlaylistVideoAdapter;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.jalbeto.himachalikhabar.youtube.playlistitems.PlaylistVideoItem;
import com.jalbeto.himachalikhabar.youtube.playlistitems.PlaylistVideosResponse;
import com.jalbeto.himachalikhabar.others.EndlessScrollListener;
import com.jalbeto.himachalikhabar.others.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple fragment subclass.
 * Use the {@link PlaylistVideosFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlaylistVideosFragment extends Fragment {

    /**
     * The empty string requests the first page; after each response it holds the next page token,
     * and loadMoreVideos treats null or empty as the end of the playlist.
     */
    private String pageToken = "";
    /**
     * Set in fetchVideos and cleared in both callbacks, so onLoadMore ignores scroll events while
     * a page is still loading.
     */
    boolean isLoading;

    String playlistId = "PLbMVogVj5nJQDqoiKtMDO1UK33uV-VEE3";

    /**
     * Shared with PlaylistVideoAdapter and indexed by position in the click handler, so list
     * indices have to match adapter positions.
     */
    List<PlaylistVideoItem> videos = new ArrayList<>();
    RecyclerView recyclerView;
    PlaylistVideoAdapter adapter;
    EndlessScrollListener scrollListener;

    public static PlaylistVideosFragment newInstance(String playlistId) {
        PlaylistVideosFragment fragment = new PlaylistVideosFragment();
        Bundle args = new Bundle();
        args.putString("param1", playlistId);
        fragment.setArguments(args);
        return fragment;
    }


    private void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    private void fetchVideos(){
        // Both callbacks clear the flag, so after a failed request the next scroll asks again.
        isLoading = true;

        // The page size is fixed at 20, and the parts requested, snippet and contentDetails, are
        // the ones the logging loop and the click handler read.
        final Call<PlaylistVideosResponse> videosCall = ApiClient.getClient().create(ApiService.class)
                .getPlaylistVideos(AppConfig.YOUTUBE_PLAYLIST_URL, "YOUR_YOUTUBE_API_KEY",
                        AppConfig.channelId, pageToken, playlistId, "snippet,contentDetails",
                        20);
        Log.e("Making Request", "Url: "+videosCall.request().url());

        videosCall.enqueue(new Callback<PlaylistVideosResponse>() {
            @Override
            public void onResponse(Call<PlaylistVideosResponse> call, Response<PlaylistVideosResponse> response) {
                isLoading = false;
                if (response.body() == null) {
                    // A response without a body counts as a failed page: the token is left as it
                    // was and the scroll listener is told to allow the same page to be requested
                    // again.
                    scrollListener.retry();
                    return;
                }
                // The token is replaced even when the response has none, which is how the last
                // page stops further loadMoreVideos calls.
                setPageToken(response.body().getNextPageToken());
                if(response.body() != null) {
                    if (response.body().getItems() != null) {
                        videos.addAll(response.body().getItems());
                    }
                    adapter.notifyDataSetChanged();
                }

                for (int i = 0; i <= response.body().getItems().size() - 1; i++) {
                    Log.i("Title", "onResponse: " + response.body().getItems().get(i).getSnippet().getTitle());
                    Log.i("Description", "onResponse: " + response.body().getItems().get(i).getSnippet().getDescription());
                    Log.i("video_id", "onResponse :" + response.body().getItems().get(i).getContentDetails().getVideoId());
                    Log.i("video_thumb_url", "onResponse" + response.body().getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl());
                }
            }

            @Override
            public void onFailure(Call<PlaylistVideosResponse> call, Throwable t) {
                isLoading = false;
                scrollListener.retry();
                // The toast is shown only while the fragment is attached, because this callback
                // can arrive after the fragment has been removed.
                if (isAdded())
                    Toast.makeText(getContext(), "Failed " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_video_list, container, false);

        // A null id can only come from arguments whose "param1" was null; the toast warns, the
        // view is still built, and the check below skips the request.
        if (playlistId == null) {
            Toast.makeText(getContext(), "Invalid playlist", Toast.LENGTH_SHORT).show();
        }

        //Instantiate views
        recyclerView = (RecyclerView) view.findViewById(R.id.playlistVideosRecyclerview);
        // Set the adapter
        adapter = new PlaylistVideoAdapter(videos, getContext());
        recyclerView.setAdapter(adapter);

        //Animation
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        //Animation
        recyclerView.setLayoutAnimation(controller);
        // Starts the layout animation on the next layout pass, after the adapter and the layout
        // manager are both set.
        recyclerView.scheduleLayoutAnimation();

        // The listener is kept in scrollListener so the request callbacks can call retry on it.
        recyclerView.addOnScrollListener(scrollListener = new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading) {
                    loadMoreVideos();
                }
            }

            @Override
            public int getItemLayout(int position) {
                return R.layout.add_items;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), YouTubePlayActivity.class);
                // The position indexes videos directly, which relies on each adapter row matching
                // one list entry.
                intent.putExtra("videoId", videos.get(position).getContentDetails().getVideoId());
                PlaylistVideosFragment.this.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(getContext(), "CLicked " + position, Toast.LENGTH_SHORT).show();
            }
        }));

        // A null or empty id skips the first request, so the list stays empty and no page token is
        // set, which also keeps loadMoreVideos from fetching.
        if (playlistId != null && !playlistId.equals("")) {
            fetchVideos();

        }
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Replaces the field's default with the id passed to newInstance.
            playlistId = getArguments().getString("param1");
        }
    }

    public void loadMoreVideos() {
        // After a page that returned a next token, the token is non-empty and the next page is
        // fetched; once a response carries no token, the value is null and scrolling fetches
        // nothing more.
        if (pageToken != null && !pageToken.equals("")) {
            Toast.makeText(getContext(), "Loading more posts...", Toast.LENGTH_SHORT).show();
            fetchVideos();
        }
    }
}
