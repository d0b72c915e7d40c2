package com.jalbeto.himachalikhabar.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.c_2;
import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.model.WordpressPost;

import java.util.List;

/**
 * A list item that wraps one WordpressPost for a horizontal row. It keeps the context used for its
 * image request.
 */
public class HorizontalPostItem extends com.mikepenz.a.c.a_2 {

    private WordpressPost post;
    private Context context;

    public HorizontalPostItem(WordpressPost post, Context context) {
        this.post = post;
        this.context = context;
    }


    @Override
    public int b() {
        return R.layout.post_list_horizontal;
    }

    @Override
    public int a() {
        return R.id.postListHorizontal;
    }

    public HorizontalViewHolder createViewHolder(View v) {
        return new HorizontalViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder b(View v) {
        return createViewHolder(v);
    }


    protected static class HorizontalViewHolder extends com.mikepenz.a.b_2.b_3<HorizontalPostItem> {

        TextView title;
        ImageView image;

        public HorizontalViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.horizontal_textview);
            image = (ImageView) view.findViewById(R.id.horizontal_img_view);
        }

        /**
         * Left empty. All binding happens in the overload that takes payloads.
         */
        @Override
        public void a(HorizontalPostItem item) {

        }

        @Override
        public void a(HorizontalPostItem myListItem, List<Object> payloads) {
            title.setText(org.a.a_2.a(myListItem.post.getTitle().getRendered()).y());

            com.a.a.g.g options = new com.a.a.g.g();
            options.a(R.color.md_purple_50);
            options.b(R.color.md_red_50);
            // The image is requested only when both the featured image and its thumbnail URL are
            // present. Otherwise no request is made.
            if (myListItem.post.getBetterFeaturedImage() != null) {
                if(myListItem.post.getBetterFeaturedImage().getThumbnailUrl() != null) {
                c_2.b(myListItem.context)
                        .b(options)
                        .a(myListItem.post.getBetterFeaturedImage().getThumbnailUrl())
                        .a(image);
            }
            }

        }
    }
}
