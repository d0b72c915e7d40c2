/*
 * Defines a FastAdapter list item that shows one color swatch. The item keeps a color resource id
 * and a Context. Its ViewHolder gets its views through ButterKnife and, on each bind, turns the id
 * into a color through the item's context and paints the card with it.
 */
package com.jalbeto.himachalikhabar.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.automated.dailysportsbread.R;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class ColorChangerAdapter extends AbstractItem
{
    /**
     * A color resource id rather than a color value; it is resolved into a color only when a row
     * is bound.
     */
    int colorRes;

    Context context;

    public ColorChangerAdapter(Context context, int colorRes)
    {
        this.context=context;
        this.colorRes=colorRes;
    }

    @Override
    public int getType()
    {
        // The row's view id doubles as the item type, which FastAdapter uses to tell this item
        // apart from other item kinds in the same list.
        return R.id.colorItem;
    }

    public ViewHolder createViewHolder(View v)
    {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.color_grid_item;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View v)
    {
        return createViewHolder(v);
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<ColorChangerAdapter>
    {
        @BindView(R.id.colorItem) CardView cardView;
        @BindView(R.id.colorCheckImage) ImageView check;

        public ViewHolder(View view)
        {
            super(view);
            // Fills cardView and check through the matching binding class, so both fields are set
            // before bindView runs.
            ButterKnife.bind(this,view);
        }

        @Override
        public void unbindView(ColorChangerAdapter item)
        {
        }

        @Override
        public void bindView(ColorChangerAdapter item, List<Object> payloads)
        {
            // The check mark is hidden on every bind, so a recycled row never carries one over
            // from an earlier item.
            check.setVisibility(View.GONE);

            cardView.setCardBackgroundColor(item.context.getResources().getColor(item.colorRes));
        }
    }
}
