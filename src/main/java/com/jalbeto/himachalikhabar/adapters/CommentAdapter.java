/*
 * Defines a FastAdapter item for one comment. The constructor copies the author, avatar URL, date,
 * rendered content and reply count out of the Comment. bindView shows these in the row, with the
 * date reformatted when it parses, the HTML reduced to plain text and the avatar loaded by Glide.
 * The nested CommentClickListener handles taps on each row's reply button: a comment with replies
 * opens CommentActivity, and one without opens AddCommentActivity only if replies are allowed.
 */
package com.jalbeto.himachalikhabar.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.automated.dailysportsbread.R;
import com.bumptech.glide.Glide;
import com.jalbeto.himachalikhabar.AddCommentActivity;
import com.jalbeto.himachalikhabar.CommentActivity;
import com.jalbeto.himachalikhabar.model.comment.Comment;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.listeners.ClickEventHook;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jsoup.Jsoup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentAdapter extends AbstractItem
{
    private Context context;

    private String authorImage, date, author, content;
    private int replyCount;
    private Comment comment;

    /**
     * Every display value is read here, once, so comment and its avatar and content objects must
     * be non-null or construction throws. bindView uses the copied fields, while the click
     * listener reads ids and the date from comment itself.
     */
    public CommentAdapter(Context context, Comment comment)
    {
        this.context=context;
        this.comment=comment;

        authorImage=comment.getAuthorAvatarUrls().getUrl96();

        date=comment.getDate();

        author=comment.getAuthorName();

        content=comment.getContent().getRendered();

        replyCount=comment.getChildCommentCount();

    }

    @Override
    public int getType()
    {
        return R.id.commentItem;
    }

    public ViewHolder createViewHolder(View v)
    {
        return new ViewHolder(v);
    }

    /**
     * FastAdapter calls these raw-typed overrides. Each casts to this class's ViewHolder and hands
     * off to the typed method, so the list must only give this item holders made by getViewHolder.
     */
    @Override
    public void unbindView(RecyclerView.ViewHolder holder)
    {
        ViewHolder viewHolder= (ViewHolder) holder;
        unbindViewHolder(viewHolder);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, List payloads)
    {
        ViewHolder viewHolder= (ViewHolder) holder;
        // The cast makes the call resolve to the ViewHolder overload below rather than recurse
        // into this method.
        bindView(viewHolder, payloads);
    }

    public void unbindViewHolder(ViewHolder holder)
    {
        super.unbindView(holder);
    }

    public void bindView(ViewHolder holder, List<Object> payloads)
    {
        // AbstractItem's own binding runs first, before this item's views are filled.
        super.bindView(holder,payloads);

        // When date is null the timestamp view is not set at all.
        if(date !=null)
        {
            //Parser for the comment's date string
            SimpleDateFormat sdf1= new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);

            //Parse and format the input date
            try
            {
                // parse reads only as much of the string as fits the pattern. A string that does
                // not fit throws, and the catch then shows it unchanged, so some text always
                // reaches the view.
                Date d= sdf1.parse(date);

                holder.timestampView.setText(d.toString());
            }
            catch (ParseException e)
            {
                e.printStackTrace();
                holder.timestampView.setText(date);
            }
        }

        holder.authorView.setText(author);
        // Rendered content is HTML; Jsoup drops the tags so only its text shows.
        holder.contentView.setText(Jsoup.parse(content).text());

        // With replies the button reads as the count joined to the replies string, so 3 gives "3"
        // followed by that text. With none it shows the reply prompt instead.
        if(replyCount >0)
            holder.replyButton.setText(replyCount +context.getString(R.string.replies_text));
        else
            holder.replyButton.setText(R.string.reply_to_comment);

        Glide.with(context).load(authorImage).into(holder.avatarView);
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.comment_item;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View v)
    {
        return createViewHolder(v);
    }

    /**
     * This will be called when the button was clicked for the individual item
     */
    public static class CommentClickListener extends ClickEventHook<CommentAdapter>
    {
        /**
         * Passed on to the thread screen, and also decides whether a comment without replies can
         * be answered at all.
         */
        boolean allowReplies;

        public CommentClickListener(boolean allowPost)
        {
            allowReplies=allowPost;
        }

        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder)
        {
            // Only the reply button of this item's own holder gets the click hook. Any other
            // holder type returns null and gets no hook.
            if (viewHolder instanceof CommentAdapter.ViewHolder)
            {
                return ((CommentAdapter.ViewHolder) viewHolder).replyButton;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<CommentAdapter> fastAdapter, CommentAdapter item)
        {
            Intent intent;
            // A comment with replies always opens its thread, whatever allowReplies is. Otherwise
            // a tap does nothing unless replies are allowed, and then the compose screen gets the
            // parent's id, post, author, avatar, content and date.
            if(item.replyCount>0)
            {
                intent=new Intent(item.context,CommentActivity.class);
                intent.putExtra("comment_post",item.comment.getPostId());
                intent.putExtra("comment_parent",item.comment.getId());
                intent.putExtra("allow_comments",allowReplies);
            }
            else
            {
                if(!allowReplies)
                    return;

                intent=new Intent(item.context,AddCommentActivity.class);
                intent.putExtra("arg_parent",item.comment.getId());
                intent.putExtra("comment_post",item.comment.getPostId());
                intent.putExtra("arg_author",item.author);
                intent.putExtra("arg_author_img",item.authorImage);
                intent.putExtra("arg_comment",item.content);
                intent.putExtra("arg_time",item.comment.getDate());
            }

            // The stored context need not be an Activity, and starting an activity from a
            // non-Activity context needs this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            item.context.startActivity(intent);
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView authorView, contentView, timestampView;
        CircleImageView avatarView;
        Button replyButton;

        public ViewHolder(View view)
        {
            super(view);
            authorView=view.findViewById(R.id.author_title);
            contentView=view.findViewById(R.id.commentsBodyTextView);
            avatarView=view.findViewById(R.id.avatar_image);
            replyButton=view.findViewById(R.id.replyBtn);
            timestampView=view.findViewById(R.id.comment_timestamp);
        }
    }
}
