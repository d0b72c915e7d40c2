/*
 * Gives every item in a RecyclerView the same pixel gap on all four sides. The Context constructor
 * turns a dimension resource into pixels and hands it to the int constructor.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(Context context, @DimenRes int spacingDimen) {
        this(context.getResources().getDimensionPixelSize(spacingDimen));
    }
    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Neighbouring items each add their own gap, so two rows end up 2 × spacing apart.
        outRect.set(spacing, spacing,spacing, spacing);
    }
}
