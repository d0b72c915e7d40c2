/*
 * Feeds a RecyclerView with either feed posts or plain category titles. The constructor sets
 * listType, and listType alone picks the layout and holder, since viewType is ignored. Post rows
 * open DetailActivity on tap, and long taps go to an optional listener. The holders are inner
 * classes, so they read the adapter's posts, context and listener directly, and a listener set
 * after the holders were built still takes effect.
 */
package com.jalbeto.himachalikhabar.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.automated.dailysportsbread.R;
import com.bumptech.glide.Glide;
import com.jalbeto.himachalikhabar.DetailActivity;
import com.jalbeto.himachalikhabar.model.feed.FeedPost;

import org.jsoup.Jsoup;

import java.util.List;

/**
 * Works in three modes picked by listType, and onCreate and onBind switch on the same value, so a
 * holder cast always matches. Holders built by the (titles) constructor show one title a row.
 */
public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Only one of posts and titles is set by each constructor, and the other stays null.
     */
    private List<FeedPost> posts;
    private List<String> titles;
    // 3: vertical post list, 7: category row, anything else: horizontal post list
    private int listType;
    private String title;
    private Context context;

    /**
     * Optional; while it is null, long presses are reported as not handled.
     */
    private OnItemLongClickListener itemLongClickListener;

    /**
     * listType stays 0 here, so the rows use the horizontal layout and holder.
     */
    public PostListAdapter(List<FeedPost> posts, Context context)
    {
        this.posts=posts;
        this.context=context;
    }

    public PostListAdapter(List<String> titles, Context context, int listType)
    {
        this.titles = titles;
        this.listType= listType;
        this.context=context;
    }

    /**
     * title labels every vertical row, because all posts in this list share one category name.
     */
    public PostListAdapter(List<FeedPost> posts, String title, int listType, Context context)
    {
        this.posts=posts;
        this.listType = listType;
        this.title=title;
        this.context=context;
    }

    @Override
    public int getItemCount()
    {
        // posts wins when both are set, and an adapter with neither shows no rows.
        if(posts !=null)
            return posts.size();
        else if(titles!=null)
            return titles.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // These cases must stay the same as in onCreateViewHolder, or the casts below throw
        // ClassCastException.
        switch (listType)
        {
            case 7:
                CategoryViewHolder viewHolder=(CategoryViewHolder)holder;
                viewHolder.titleView.setText(titles.get(position));
                break;

            case 3:
                VerticalPostViewHolder holder1= (VerticalPostViewHolder) holder;
                // Titles may hold HTML, so only their text is shown.
                holder1.titleView.setText(Jsoup.parse(posts.get(position).getTitle()).text());

                if(posts.get(position).getImg() !=null)
                {
                    Glide.with(context)
                            .load(posts.get(position).getImg())
                            .into(holder1.imageView);
                }
                if(title !=null)
                    holder1.categoryView.setText(title);

                break;

            default:
                HorizontalPostViewHolder holder2= (HorizontalPostViewHolder) holder;
                holder2.titleView.setText(Jsoup.parse(posts.get(position).getTitle()).text());

                if(context !=null && posts.get(position).getImg() !=null)
                {
                    Glide.with(context)
                            .load(posts.get(position).getImg())
                            .into(holder2.imageView);
                }

                if(holder2.secondaryText !=null)
                    holder2.secondaryText.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener)
    {
        itemLongClickListener = listener;
    }

    public interface OnItemLongClickListener
    {
        void onItemLongClick(View view , int pos);
    }

    /**
     * Every row in one adapter gets the same layout, because the choice depends on listType and
     * not on viewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        switch (listType)
        {
            case 7:
                View v2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.horizontal_category_layout, parent, false);
                return new CategoryViewHolder(v2);

            case 3:
                View v3 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.dummy_item, parent, false);
                return new VerticalPostViewHolder(v3);

            default:
                View v1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.post_list_horizontal, parent, false);
                return new HorizontalPostViewHolder(v1,1);
        }
    }

    /**
     * An inner (non-static) class, so it reaches posts, context and itemLongClickListener of the
     * adapter that made it.
     */
    private class HorizontalPostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        private FrameLayout container;
        private TextView secondaryText;
        private TextView titleView;
        private ImageView imageView;

        public HorizontalPostViewHolder(View itemView, int type)
        {
            super(itemView);

            container=itemView.findViewById(R.id.postListHorizontal);
            titleView=itemView.findViewById(R.id.horizontal_textview);
            imageView=itemView.findViewById(R.id.horizontal_img_view);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // getAdapterPosition gives the row's current place in the data at click time, so a row
            // that moved since it was bound still opens the right post.
            int position=getAdapterPosition();

            Intent intent=new Intent(context, DetailActivity.class);
            // The id is always sent and the image only when there is one. The title is sent as the
            // raw string, not the tag-stripped text the row shows.
            intent.putExtra("ARG_POSTID",posts.get(position).getId());

            if(posts.get(position).getImg() !=null)
                intent.putExtra("ARG_IMAGE",posts.get(position).getImg());

            intent.putExtra("ARG_TITLE",posts.get(position).getTitle());
            context.startActivity(intent);
        }

        @Override
        public boolean onLongClick(View view)
        {
            // The toast shows on every long press, whether or not a listener is set.
            Toast.makeText(context, "Long click", Toast.LENGTH_SHORT).show();

            // Returning true marks the long press as consumed. false lets the system treat it as
            // not handled, so it is not reported as a long press.
            if(itemLongClickListener !=null)
            {
                itemLongClickListener.onItemLongClick(view,getAdapterPosition());
                return true;
            }
            else
                return false;
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView;
        ImageView imageView;
        public CategoryViewHolder(View itemView)
        {
            super(itemView);

            imageView=itemView.findViewById(R.id.image_view);
            titleView=itemView.findViewById(R.id.item_title);
        }


    }

    /**
     * Holder for listType 3; on tap and long tap it acts like the horizontal holder, but shows no
     * toast.
     */
    private class VerticalPostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {

        TextView titleView, categoryView;
        ImageView imageView;

        public VerticalPostViewHolder(View v)
        {
            super(v);

            titleView=itemView.findViewById(R.id.vl_title);
            categoryView=itemView.findViewById(R.id.vl_category);
            imageView=itemView.findViewById(R.id.featImg);

            // Both listeners are registered, so onLongClick below reaches itemLongClickListener.
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            int position=getAdapterPosition();

            Intent intent=new Intent(context, DetailActivity.class);
            intent.putExtra("ARG_POSTID",posts.get(position).getId());

            if(posts.get(position).getImg() !=null)
                intent.putExtra("ARG_IMAGE",posts.get(position).getImg());

            intent.putExtra("ARG_TITLE",posts.get(position).getTitle());
            context.startActivity(intent);
        }

        @Override
        public boolean onLongClick(View v)
        {
            if(itemLongClickListener !=null)
            {
                itemLongClickListener.onItemLongClick(v,getAdapterPosition());
                return true;
            }
            else
                return false;
        }
    }
}
