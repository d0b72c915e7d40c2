/*
 * Shows PlaylistVideoItem entries in the post_list_2 row layout. Each row gets the snippet title
 * with its HTML stripped and the high-resolution thumbnail, and the category view is hidden.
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
import com.jalbeto.himachalikhabar.model.playlist.Snippet;
import com.jalbeto.himachalikhabar.youtube.playlistitems.PlaylistVideoItem;
import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.List;

public class PlaylistVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The constructor replaces this list with the caller's list. A null list gives zero rows.
     */
    List<PlaylistVideoItem> posts = new ArrayList<>();
    Context context;

    public PlaylistVideoAdapter(List<PlaylistVideoItem> posts, Context context){
        this.posts = posts;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so RecyclerView supplies
        // its layout params and attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.post_list_2, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostViewHolder h = (PostViewHolder) holder;
        Snippet snippet = posts.get(position).getSnippet();
        // Jsoup strips markup and decodes entities, so the title shows as plain text.
        h.title.setText(Jsoup.parse(snippet.getTitle()).text());
        // The category is hidden on every bind because these entries supply no category text.
        h.category.setVisibility(View.GONE);
        // The chain is not checked, so getSnippet(), getThumbnails() and getHigh() must all return
        // non-null here.
        Glide.with(context).load(snippet.getThumbnails().getHigh().getUrl()).into(h.image);
    }

    @Override
    public int getItemCount() {
        if (posts == null) {
            return 0;
        }
        return posts.size();
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title, category;


        public PostViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.vl_title);
            category = (TextView) itemView.findViewById(R.id.vl_category);
            image = (ImageView) itemView.findViewById(R.id.featImg);


        }


    }


}
