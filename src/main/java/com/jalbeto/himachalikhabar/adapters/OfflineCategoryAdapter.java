/*
 * Defines a FastAdapter item for one category row: its title text and a switch for the category's
 * visibility. The row writes straight into the CategoryOption it was given, so flipping the switch
 * changes that shared object and no copy. Whoever holds the same options sees the new state
 * without any callback.
 */
package com.jalbeto.himachalikhabar.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.model.category.CategoryOption;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import org.jsoup.Jsoup;

import java.util.List;

public class OfflineCategoryAdapter extends AbstractItem
{
    /**
     * The same object the caller passed in; setVisible calls from the switch land here.
     */
    private CategoryOption category;
    private Context context;

    public OfflineCategoryAdapter(CategoryOption category, Context context)
    {
        this.category=category;
        this.context=context;
    }

    @Override
    public int getType()
    {
        // The row's view id serves as the item type key for FastAdapter.
        return R.id.offline_category_item;
    }

    public ViewHolder createViewHolder(View view)
    {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.offline_category_item;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view)
    {
        return createViewHolder(view);
    }


    protected static class ViewHolder extends FastAdapter.ViewHolder<OfflineCategoryAdapter>
    {
        TextView titleView;
        SwitchCompat categorySwitch;

        public ViewHolder(View itemView)
        {
            super(itemView);
            titleView=itemView.findViewById(R.id.category_text);
            categorySwitch=itemView.findViewById(R.id.category_switch);
        }

        /**
         * Nothing is detached here, so the switch keeps its listener until the next bindView
         * replaces it.
         */
        @Override
        public void unbindView(OfflineCategoryAdapter item)
        {

        }

        @Override
        public void bindView(OfflineCategoryAdapter item, List<Object> payloads)
        {
            // The category key may contain HTML; Jsoup turns it into plain text for the title.
            titleView.setText(Jsoup.parse(item.category.getKey()).text());

            // A recycled holder's old listener is detached first, so setting the state here does
            // not write into the previous item.
            categorySwitch.setOnCheckedChangeListener(null);
            categorySwitch.setChecked(item.category.isVisible());

            categorySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // item is the bound item, so each change goes to that row's own category.
                    item.category.setVisible(isChecked);
                }
            });

        }
    }
}
