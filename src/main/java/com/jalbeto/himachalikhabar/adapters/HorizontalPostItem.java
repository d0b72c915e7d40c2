/*
 * Wraps one WordpressPost as a FastAdapter row in the horizontal post list. getLayoutRes and
 * getType tell FastAdapter which layout to inflate and which rows can share recycled holders.
 * getViewHolder hands the inflated view to createViewHolder. The holder's bindView then reads the
 * wrapped post and Context straight from the item to fill in the title text and thumbnail.
 */
package com.jalbeto.himachalikhabar.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import org.jsoup.Jsoup;

import java.util.List;

public class HorizontalPostItem extends AbstractItem {

    private WordpressPost post;
    private Context context;

    public HorizontalPostItem(WordpressPost post, Context context) {
        this.post = post;
        this.context = context;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.post_list_horizontal;
    }

    @Override
    public int getType() {
        // FastAdapter uses this id as the RecyclerView view type, so rows of this class only
        // receive holders that were created from post_list_horizontal.
        return R.id.postListHorizontal;
    }

    public HorizontalViewHolder createViewHolder(View v) {
        return new HorizontalViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View v) {
        return createViewHolder(v);
    }


    /**
     * The holder looks up its views once, in the constructor, and then reuses them for every post
     * it is bound to.
     */
    protected static class HorizontalViewHolder extends FastAdapter.ViewHolder<HorizontalPostItem> {

        TextView title;
        ImageView image;

        public HorizontalViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.horizontal_textview);
            image = (ImageView) view.findViewById(R.id.horizontal_img_view);
        }

        @Override
        public void unbindView(HorizontalPostItem item) {

        }

        @Override
        public void bindView(HorizontalPostItem myListItem, List<Object> payloads) {
            // The rendered title can carry HTML markup and entities. Jsoup parses it and text()
            // keeps only the plain text, so "A &amp; B" shows as "A & B".
            title.setText(Jsoup.parse(myListItem.post.getTitle().getRendered()).text());

            RequestOptions options = new RequestOptions();
            // The placeholder colour shows while the thumbnail loads, and the error colour shows
            // if the load fails.
            options.placeholder(R.color.md_purple_50);
            options.error(R.color.md_red_50);
            // The image is requested only when both the featured image and its thumbnail URL are
            // present. Otherwise no request is made.
            // The previous post's image is dropped first, so a recycled row never shows it.
            Glide.with(myListItem.context).clear(image);
            if (myListItem.post.getBetterFeaturedImage() != null) {
                if(myListItem.post.getBetterFeaturedImage().getThumbnailUrl() != null) {
                Glide.with(myListItem.context)
                        .applyDefaultRequestOptions(options)
                        .load(myListItem.post.getBetterFeaturedImage().getThumbnailUrl())
                        .into(image);
            }
            }

        }
    }
}
