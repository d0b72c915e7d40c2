/*
 * Shows a channel's YouTube playlists in a scrolling list and loads further pages as the user
 * nears the end. newInstance stores the arguments and onCreate reads them back. onCreateView then
 * picks a mode by whether the query is null: a plain channel listing through loadPlaylists into
 * videoItems, or a playlist search through searchPlaylists into playlistItems. Both requests share
 * nextPageToken and the loading flag, and each reply appends to its list and refreshes the one
 * adapter. Tapping a row opens PostListActivity with that playlist's id.
 */
package com.jalbeto.himachalikhabar;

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
import com.jalbeto.himachalikhabar.adapters.VideoPlaylistAdapter;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.jalbeto.himachalikhabar.youtube.playlist.PlaylistItem;
import com.jalbeto.himachalikhabar.youtube.playlist.PlaylistResponse;
import com.jalbeto.himachalikhabar.model.playlist.Item;
import com.jalbeto.himachalikhabar.model.playlist.PlaylistSearch;
import com.jalbeto.himachalikhabar.others.EndlessScrollListener;
import com.jalbeto.himachalikhabar.others.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple fragment listing playlists.
 * Use the {@link PlaylistsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlaylistsFragment extends Fragment {

    /**
     * Filled only in listing mode, when query is null. The adapter holds this same list, so
     * appending and calling notifyDataSetChanged is enough to show new rows.
     */
    private List<PlaylistItem> videoItems = new ArrayList<>();

    /**
     * Filled only in search mode, where each playlist id sits nested inside the result's id
     * object.
     */
    private List<Item> playlistItems = new ArrayList<>();
    private VideoPlaylistAdapter adapter;
    /**
     * True while a request is pending, so the scroll listener does not ask for the same page
     * twice.
     */
    private boolean loading;
    private String chanelId;
    private String query;

    /**
     * Replaced by every successful reply. loadMore only fetches while this is non-null and
     * non-empty, so a reply that carries no token ends paging.
     */
    private String nextPageToken = "";



    public PlaylistsFragment() {
        // Required empty public constructor
    }

    /**
     * The null or non-null query stored here fixes the fragment's mode for its whole life.
     */
    public static PlaylistsFragment newInstance(String chanel_id, String query) {
        PlaylistsFragment fragment = new PlaylistsFragment();
        Bundle args = new Bundle();
        args.putString("chanelId",chanel_id);
        args.putString("query", query);
        fragment.setArguments(args);
        return fragment;
    }

    private void searchPlaylists(String q) {
        loading = true;
        ApiService service = ApiClient.getClient().create(ApiService.class);
        // Sends the query, the channel id and the current page token, so repeated calls walk
        // forward one page at a time.
        Call<PlaylistSearch> call = service.search(AppConfig.searchUrl, "YOUR_YOUTUBE_API_KEY", q, chanelId, nextPageToken, "snippet", "playlist", 25);
        Log.e("Making Request", "Url: "+call.request().url().encodedPath());
        call.enqueue(new Callback<PlaylistSearch>() {
            @Override
            public void onResponse(Call<PlaylistSearch> call, Response<PlaylistSearch> response) {
                // Reset on every reply, and on a failure below, so a later scroll can ask again.
                loading = false;
                // Non-success replies and empty bodies leave the lists and the token as they were.
                if(response.isSuccessful()){
                    if(response.body()!=null) {
                        nextPageToken = response.body().getNextPageToken();
                        // Appends rather than replaces, so pages pile up in the order they arrive.
                        playlistItems.addAll(response.body().getItems());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaylistSearch> call, Throwable t) {
                loading = false;
                Toast.makeText(getContext(), "failed", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Msg: "+t.getLocalizedMessage());
            }
        });
    }

    private void loadPlaylists() {
        loading = true;
        ApiService service = ApiClient.getClient().create(ApiService.class);
        // Same flow as searchPlaylists, but a channel listing with no query, and replies go into
        // videoItems.
        Call<PlaylistResponse> call = service.getPlaylists(AppConfig.playlistsUrl, "YOUR_YOUTUBE_API_KEY", chanelId, nextPageToken, "snippet,contentDetails", 25);
        Log.e("Making Request", "Url: "+call.request().url().encodedPath());
        call.enqueue(new Callback<PlaylistResponse>() {
            @Override
            public void onResponse(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
                loading = false;
                if(response.isSuccessful()){
                    if(response.body()!=null) {
                        nextPageToken = response.body().getNextPageToken();
                        videoItems.addAll(response.body().getItems());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaylistResponse> call, Throwable t) {
                loading = false;
                Toast.makeText(getContext(), "failed", Toast.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_playlists, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.playlistRecyclerView);

        // The adapter is bound to the list that the current mode fills. The three-argument
        // constructor is the one used for search items.
        adapter = query == null? new VideoPlaylistAdapter(videoItems, getContext()) : new VideoPlaylistAdapter(playlistItems,getContext(), true);
        recyclerView.setAdapter(adapter);

        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutAnimation(controller);
        // Runs the bottom-up layout animation on the next layout pass.
        recyclerView.scheduleLayoutAnimation();



        /*
         *add endless custom Listener
         */
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Skipped while a request is still pending.
                if(!loading){
                    Toast.makeText(getActivity(),"Loading more posts...",Toast.LENGTH_SHORT).show();
                    loadMore();
                }
            }

            @Override
            public int getItemLayout(int viewType) {
                return R.layout.add_items;
            }

        });

        recyclerView
                .addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    // position indexes straight into the current mode's list, which is the list
                    // behind the adapter's rows.
                    @Override public void onItemClick(View view, int position) {

                        Intent intent;
                        String playlistId;
                        // Listing mode: the title and id come from the playlist item itself.
                        if(query==null) {
                            intent = new Intent(getContext(), PostListActivity.class);
                            intent.putExtra("category_name", videoItems.get(position).getSnippet().getTitle());
                            intent.putExtra("youtubeFrag", true);
                            intent.putExtra("yt_videos", true);
                            playlistId = videoItems.get(position).getId();

                        }else{
                            // Search mode: the id has to be read one level deeper, through
                            // getPlaylistId.
                            intent = new Intent(getContext(), PostListActivity.class);
                            intent.putExtra("category_name", playlistItems.get(position).getSnippet().getTitle());
                            intent.putExtra("youtubeFrag", true);
                            intent.putExtra("yt_videos", true);
                            playlistId = playlistItems.get(position).getId().getPlaylistId();

                        }
                        // Both branches send the same flags; only the title and playlist id
                        // differ.
                        intent.putExtra("playlistId",playlistId);
                        startActivity(intent);
                    }
                    @Override public void onItemLongClick(View view, int position) {
                        // do nothing
                    }
                }));

        // The first page is requested only after the adapter is assigned, because the reply
        // callbacks call notifyDataSetChanged on it.
        if(query==null){
            loadPlaylists();
        }else{
            searchPlaylists(query);

        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, which selects listing mode with no channel id.
        if (getArguments() != null) {
            chanelId = getArguments().getString("chanelId");
            query = getArguments().getString("query");


        }

    }

    /**
     * Continues whichever mode is active from nextPageToken. With a null or empty token, no
     * request is sent.
     */
    public void loadMore(){
        loading = true;
        if(nextPageToken!=null && !nextPageToken.equals("")) {
            if (query == null) {
                loadPlaylists();
            } else {
                searchPlaylists(query);
            }
        }

    }

}
