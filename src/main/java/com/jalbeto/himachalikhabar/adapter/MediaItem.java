/*
 * Builds one image tile for a FastAdapter grid, from either a WordpressPost or a Media object.
 * Each constructor sets only one of the two sources. bindView checks which one is present and has
 * Glide load that source's image URL into the tile's single ImageView.
 */
package com.jalbeto.himachalikhabar.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.model.media.Media;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class MediaItem extends AbstractItem {
    private WordpressPost post;
    private Media media;
    private Context context;


    public MediaItem(Media media, Context context) {
        this.media = media;
        this.context = context;
    }

    public MediaItem(WordpressPost post, Context context) {
        this.post = post;
        this.context = context;
    }


    @Override
    public int getType() {
        return R.id.media_item;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.media_item;
    }

    @Override
    public MediaItem.MediaHolder getViewHolder(View v) {
        return new MediaItem.MediaHolder(v);
    }

    protected static class MediaHolder extends FastAdapter.ViewHolder<MediaItem> {
        ImageView imageView;


        public MediaHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.gridImage);

        }

        @Override
        public void bindView(MediaItem item, List<Object> payloads) {

            // This branch is taken only for an item made from a post; a Media-based item falls
            // through to the next check.
            if (item.post != null && item.media == null) {
                if (item.post.getBetterFeaturedImage() != null && item.post.getBetterFeaturedImage().getSourceUrl() != null) {
                    Glide.with(item.context)
                            .load(item.post.getBetterFeaturedImage().getSourceUrl())
                            .into(imageView);
                } else {
                    // When the post has no featured image or no source URL, a fixed remote picture
                    // is shown instead, so the tile is never left without an image for this kind
                    // of item.
                    Glide.with(item.context)
                            .load("https://images.pexels.com/photos/891674/pexels-photo-891674.jpeg?auto=compress&cs=tinysrgb&h=350")
                            .into(imageView);
                }
            } else if (item.post == null && item.media != null) {
                // When a Media has no source URL, nothing is loaded, and the view keeps whatever
                // it showed before, because unbindView does not clear it.
                if (item.media.getSourceUrl() != null) {
                    Glide.with(item.context)
                            .load(item.media.getSourceUrl())
                            .into(imageView);
                }
                // The whole Media is written to the log at error level on every bind, through
                // Media.toString.
                Log.e("Media Details", item.media.toString());
            }
        }

        @Override
        public void unbindView(MediaItem item) {
        }
    }
}
