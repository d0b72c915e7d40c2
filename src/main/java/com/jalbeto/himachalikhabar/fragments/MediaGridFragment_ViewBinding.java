/*
 * Butter Knife binding for MediaGridFragment: the constructor looks up four required views in the
 * inflated layout and assigns them to the fragment's fields, and unbind sets those fields and its
 * stored target to null.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.automated.dailysportsbread.R;

public class MediaGridFragment_ViewBinding implements Unbinder {
  private MediaGridFragment target;

  public MediaGridFragment_ViewBinding(MediaGridFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mediaGrid, "field 'recyclerView'", RecyclerView.class);
    target.noPostsLayout = Utils.findRequiredViewAsType(source, R.id.noPostsFound, "field 'noPostsLayout'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mediaSwipeToRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MediaGridFragment target = this.target;
    // A second unbind call fails here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noPostsLayout = null;
    target.loadingView = null;
    target.swipeRefreshLayout = null;
  }
}
