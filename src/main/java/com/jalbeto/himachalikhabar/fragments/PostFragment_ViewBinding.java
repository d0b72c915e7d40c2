/*
 * Connects PostFragment's @BindView fields to views in its inflated layout and releases them
 * again. The constructor looks up each id in the source view and assigns the result to the
 * matching field; Utils.findRequiredViewAsType fails when a view is missing or has a different
 * type. unbind sets every one of those fields to null, along with its own target reference.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.automated.dailysportsbread.R;

public class PostFragment_ViewBinding implements Unbinder {
    /**
     * This reference is set only between construction and unbind, and it doubles as the marker
     * that the bindings are still live.
     */
    private PostFragment target;

    public PostFragment_ViewBinding(PostFragment target, View source) {
        this.target = target;

        // The description string names the field in the error raised when this id cannot be found.
        target.relatedPostsLayout = Utils.findRequiredViewAsType(source, R.id.relatedPostsLayout, "field 'relatedPostsLayout'", LinearLayout.class);
        target.relatedPostsFrame = Utils.findRequiredViewAsType(source, R.id.relatedPostsFrame, "field 'relatedPostsFrame'", FrameLayout.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.fab1 = Utils.findRequiredViewAsType(source, R.id.fab1, "field 'fab1'", FloatingActionButton.class);
        target.fab2 = Utils.findRequiredViewAsType(source, R.id.fab2, "field 'fab2'", FloatingActionButton.class);
        target.fab3 = Utils.findRequiredViewAsType(source, R.id.fab3, "field 'fab3'", FloatingActionButton.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.commentCard, "field 'cardView'", CardView.class);
        target.commentCountTextView = Utils.findRequiredViewAsType(source, R.id.commentCountTextView, "field 'commentCountTextView'", TextView.class);
        target.aboveWebview = Utils.findRequiredViewAsType(source, R.id.aboveWebview, "field 'aboveWebview'", ImageView.class);
        target.belowWebview = Utils.findRequiredViewAsType(source, R.id.belowWebview, "field 'belowWebview'", ImageView.class);
    }

    @Override
    public void unbind() {
        PostFragment target = this.target;
        // Calling unbind a second time throws because target has already been cleared. The
        // reference is dropped before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relatedPostsLayout = null;
        target.relatedPostsFrame = null;
        target.fab = null;
        target.fab1 = null;
        target.fab2 = null;
        target.fab3 = null;
        target.cardView = null;
        target.commentCountTextView = null;
        target.aboveWebview = null;
        target.belowWebview = null;
    }
}
