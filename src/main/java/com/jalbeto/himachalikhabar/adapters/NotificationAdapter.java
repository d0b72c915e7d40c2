/*
 * Shows a list of NotificationItem rows and reacts to taps on them. onBindViewHolder fills each
 * row from the item at its position and uses the item's type to pick a label. The inner holder's
 * onClick reads the same list and the same type, then opens a post screen, opens a link or shows a
 * dialog. The adapter, its holders and showDialog all share the one list and Context. removeItem
 * changes that list and notifies RecyclerView.
 */
package com.jalbeto.himachalikhabar.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.DetailActivity;
import com.jalbeto.himachalikhabar.models.NotificationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists notifications. Each item's getType() value picks both the label shown and the tap
 * action, using 1, 2 or 3.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads the
     * caller's list directly. getItemCount treats null as zero rows.
     */
    private List<NotificationItem> items = new ArrayList<>();
    private Context context;


    public NotificationAdapter(List<NotificationItem> items, Context context){
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes its layout params from the RecyclerView.
        // RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item,parent,false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.title.setText(items.get(position).getSubtitle());
        itemViewHolder.time.setText(items.get(position).getAddress());
        int notificationType = items.get(position).getType();
        // Types start at 1, but the string array starts at 0. Type 2 gives index 1, the second
        // entry of R.array.notification_type.
        int labelIndex = notificationType - 1;
        try {
            itemViewHolder.type.setText(context.getResources().getStringArray(R.array.notification_type)[labelIndex]);
            itemViewHolder.type.setVisibility(View.VISIBLE);
        } catch (ArrayIndexOutOfBoundsException ex) {
            itemViewHolder.type.setVisibility(View.GONE);
        }

        // getTitle() holds the image source handed to Glide. When it is null, no image request is
        // made.
        if (items.get(position).getTitle() != null) {
            Glide.with(context)
                    .load(items.get(position).getTitle())
                    .into(itemViewHolder.image);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * The holder is an inner, non-static class so that onClick can reach the adapter's items,
     * context and showDialog.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        ImageView image;
        TextView time;
        TextView type;
        /**
         * These two layouts are public so that code outside the adapter can reach each row's
         * background and foreground layers.
         */
        public RelativeLayout viewBackground;
        public FrameLayout viewForeground;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.notificationTitle);
            type = (TextView) itemView.findViewById(R.id.notificationType);
            image = (ImageView) itemView.findViewById(R.id.notificationImg);
            time = (TextView) itemView.findViewById(R.id.notificationTime);
            viewBackground = (RelativeLayout) itemView.findViewById(R.id.view_background);
            viewForeground = (FrameLayout) itemView.findViewById(R.id.viewForeground);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, not captured at bind time, so it stays correct
            // after earlier rows are removed.
            int position = getAdapterPosition();
            int notificationType = items.get(position).getType();
            // Type 1 opens DetailActivity with getPostId() as the "ARG_POSTID" extra.
            if (notificationType == 1) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("ARG_POSTID", items.get(position).getPostId());
                context.startActivity(intent);
                Log.e("PostId", "ID: " + items.get(position).getPostId());

            } else if (notificationType == 2) {
                // Type 2 treats getUrl() as a link. It first asks for the Chrome package to handle
                // the view intent.
                String link = items.get(position).getUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                intent.setPackage("com.android.chrome");
                try {
                    context.startActivity(intent);
                }catch (ActivityNotFoundException ex){
                    intent.setPackage(null);
                    context.startActivity(intent);
                }

            } else if (notificationType == 3) {
                // Type 3 shows a dialog with getEmail() as its title and getPhone() as its
                // message. Any type other than 1, 2 or 3 does nothing on tap.
                String title = items.get(position).getEmail();
                String subTitle = items.get(position).getPhone();
                showDialog(title, subTitle);
            }
        }
    }

    /**
     * position must be a valid index, or List.remove throws IndexOutOfBoundsException. The
     * caller's list loses the item as well, because the adapter holds that same list.
     */
    public void removeItem(int position) {
        items.remove(position);

        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    /**
     * The dialog is built and shown at once. It has no buttons, so it is closed the default way,
     * by back or by an outside touch.
     */
    private void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
