/*
 * Wires OfflinePosts to its views the way ButterKnife.bind does. The constructor looks up the
 * three annotated views in the given view and assigns them to the activity's fields. unbind clears
 * those fields and the activity reference.
 */
package com.jalbeto.himachalikhabar;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.automated.dailysportsbread.R;

public class OfflinePosts_ViewBinding implements Unbinder {
  private OfflinePosts activity;

  public OfflinePosts_ViewBinding(OfflinePosts activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted field name is used in that error message.
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.offlineRecyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.offlineSwipeToRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbarOffline, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    OfflinePosts activity = this.activity;
    // A second unbind throws an exception, because the activity is cleared on the first call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind hits the check above.
    this.activity = null;

    activity.recyclerView = null;
    activity.swipeRefreshLayout = null;
    activity.toolbar = null;
  }
}
