/*
 * Butter Knife binding for MixedContentFragment: the constructor finds the required swipe-refresh
 * view in the layout and assigns it, and unbind sets that field and the stored target to null,
 * throwing if called twice.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.automated.dailysportsbread.R;

public class MixedContentFragment_ViewBinding implements Unbinder {
  private MixedContentFragment target;

  public MixedContentFragment_ViewBinding(MixedContentFragment target, View source) {
    this.target = target;

    // Throws if the swipeToRefresh id is missing or is not a SwipeRefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MixedContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
  }
}
