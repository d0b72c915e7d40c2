/*
 * Shows either playlists or playlist entries, using the post_list_2 row layout. The two
 * constructors fill one of two lists. isVideoMode then decides which list onBindViewHolder reads
 * and which list getItemCount counts. Playlist rows show the title, the video count and the
 * thumbnail. Entry rows show the title and thumbnail, with the category hidden.
 */
package com.jalbeto.himachalikhabar.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.youtube.playlist.PlaylistItem;
import com.jalbeto.himachalikhabar.model.playlist.Item;
import org.jsoup.Jsoup;

import java.util.List;

public class VideoPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    List<PlaylistItem> videoItems;
    List<Item> postItems;
    Context context;
    /**
     * The two-argument constructor leaves this false. The flag decides which of the two lists
     * every bind and count reads.
     */
    boolean isVideoMode;

    public VideoPlaylistAdapter(List<PlaylistItem> items, Context context){
        this.videoItems = items;
        this.context = context;
    }

    public VideoPlaylistAdapter(List<Item> postItems, Context context, boolean isVideoMode){
        this.postItems = postItems;
        this.context = context;
        this.isVideoMode = isVideoMode;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.post_list_2,null,false);

        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder h = (VideoViewHolder) holder;
        if (!isVideoMode) {
            // In playlist mode the title comes from the snippet title. The category shows
            // the item count, for example "12 Videos".
            h.title.setText(Jsoup.parse(videoItems.get(position).getSnippet().getTitle()).text());
            h.category.setText(videoItems.get(position).getContentDetails().getItemCount() + " Videos");
            Glide.with(context).load(videoItems.get(position).getSnippet().getThumbnails().getHigh().getUrl()).into(h.image);
        } else {
            h.title.setText(Jsoup.parse(postItems.get(position).getSnippet().getTitle()).text());
            // Entries have no count to show, so the category view is hidden in this mode.
            h.category.setVisibility(View.GONE);
            Glide.with(context).load(postItems.get(position).getSnippet().getThumbnails().getHigh().getUrl()).into(h.image);

        }

    }

    @Override
    public int getItemCount() {
        // The count follows the same flag as onBindViewHolder, so a bind never indexes the list
        // that was not supplied. A null list gives zero rows.
        if (!isVideoMode) {
            if (videoItems == null){
                return 0;
            }
            return videoItems.size();
        } else {
            if (postItems == null) {
                return 0;
            }
            return postItems.size();
        }
    }

    /**
     * This one holder serves both modes. Its title, category and image views come from
     * post_list_2.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder{

        TextView title,category;
        ImageView image;


        public VideoViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.vl_title);
            category = (TextView) itemView.findViewById(R.id.vl_category);
            image = (ImageView) itemView.findViewById(R.id.featImg);
        }
    }
}
