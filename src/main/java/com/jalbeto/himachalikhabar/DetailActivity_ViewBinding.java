/*
 * Binds the @BindView fields of DetailActivity. The constructor looks up each id in the source
 * view and assigns it after a type check, and unbind clears the same fields once.
 * findRequiredViewAsType throws when an id is missing or the view has another type, so the layout
 * must contain all seven views.
 */
package com.jalbeto.himachalikhabar;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.automated.dailysportsbread.R;

public class DetailActivity_ViewBinding implements Unbinder {
    private DetailActivity target;

    /**
     * The quoted field names only appear in the exception message when a lookup fails.
     */
    public DetailActivity_ViewBinding(DetailActivity target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.post_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.relatedPostsFrame = Utils.findRequiredViewAsType(source, R.id.relatedPostsFrame, "field 'relatedPostsFrame'", FrameLayout.class);
        target.relatedPostLayout = Utils.findRequiredViewAsType(source, R.id.relatedPostsLayout, "field 'relatedPostLayout'", LinearLayout.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.commentCountTextView = Utils.findRequiredViewAsType(source, R.id.commentCountTextView, "field 'commentCountTextView'", TextView.class);
        target.aboveWebview = Utils.findRequiredViewAsType(source, R.id.aboveWebview, "field 'aboveWebview'", ImageView.class);
        target.belowWebview = Utils.findRequiredViewAsType(source, R.id.belowWebview, "field 'belowWebview'", ImageView.class);
    }

    @Override
    public void unbind() {
        DetailActivity target = this.target;
        // A second unbind throws an exception, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the binding unusable afterwards. The activity's fields then
        // read null, so code using them after unbind gets null.
        this.target = null;

        target.appBarLayout = null;
        target.relatedPostsFrame = null;
        target.relatedPostLayout = null;
        target.fab = null;
        target.commentCountTextView = null;
        target.aboveWebview = null;
        target.belowWebview = null;
    }
}
