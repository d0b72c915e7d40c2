/*
 * Builds one post row for a FastAdapter list, in one of three layouts chosen by an int. The holder
 * looks up the same title, category and image ids in whichever layout is inflated. bindView shows
 * the plain-text title, the first category's name and the featured image, with a fixed picture as
 * the fallback. unbindView clears the image when the row is recycled.
 */
package com.jalbeto.himachalikhabar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import org.jsoup.Jsoup;

import java.util.List;

public class PostItem extends AbstractItem {
    private WordpressPost post;
    private Context context;
    // 1: dummy_item, 2: post_list_2, anything else: item_5
    private int layoutType;


    public PostItem() {
    }

    public PostItem(WordpressPost post, Context context, int layoutType) {
        this.post = post;
        this.context = context;
        this.layoutType = layoutType;
        // A layoutType of 0 is stored as 1, so passing 0 gives the dummy_item layout.
        if (this.layoutType == 0) {
            this.layoutType = 1;
        }
    }

    @Override
    public int getType() {
        // The same type id is returned whatever layoutType is set.
        return R.id.dummyItem;
    }

    @Override
    public int getLayoutRes() {
        // 1 gives dummy_item, 2 gives post_list_2, and 3 or any other value gives item_5, so a
        // value such as 7 still shows item_5.
        switch (layoutType) {
            case 1:
                return R.layout.dummy_item;
            case 2:
                return R.layout.post_list_2;
            case 3:
            default:
                return R.layout.item_5;
        }
    }

    @Override
    public PostItem.PostHolder getViewHolder(View v) {
        return new PostItem.PostHolder(v);
    }

    protected static class PostHolder extends FastAdapter.ViewHolder<PostItem> {
        TextView titleView;
        TextView categoryView;
        ImageView featuredImageView;

        public PostHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.vl_title);
            categoryView = (TextView) view.findViewById(R.id.vl_category);
            featuredImageView = (ImageView) view.findViewById(R.id.featImg);
        }

        @Override
        public void bindView(PostItem item, List<Object> payloads) {
            titleView.setText(Jsoup.parse(item.post.getTitle().getRendered()).text());
            // Only the first entry of the category list is shown; a null or empty list shows
            // "Undefined".
            if (item.post.getCategoriesDetail() != null && item.post.getCategoriesDetail().size() > 0) {
                categoryView.setText(Jsoup.parse(item.post.getCategoriesDetail().get(0).getName()).text());
            } else {
                categoryView.setText("Undefined");
            }
            if (item.post.getBetterFeaturedImage() != null && item.post.getBetterFeaturedImage().getSourceUrl() != null) {
                Glide.with(item.context)
                        .load(item.post.getBetterFeaturedImage().getSourceUrl())
                        .into(featuredImageView);
            } else {
                // This fixed remote picture is used when the post has no featured image or that
                // image has no source URL.
                Glide.with(item.context)
                        .load("https://images.pexels.com/photos/891674/pexels-photo-891674.jpeg?auto=compress&cs=tinysrgb&h=350")
                        .into(featuredImageView);
            }
        }

        @Override
        public void unbindView(PostItem item) {
            // Clearing the drawable stops a recycled row from briefly showing the previous post's
            // image while the next load runs.
            featuredImageView.setImageDrawable(null);
        }
    }
}
