/*
 * Wires PostListActivity to its views the way ButterKnife.bind does. The constructor sets toolbar
 * and toolbarTitle from the given view, and unbind sets them back to null.
 */
package com.jalbeto.himachalikhabar;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.automated.dailysportsbread.R;

public class PostListActivity_ViewBinding implements Unbinder {
  private PostListActivity activity;

  public PostListActivity_ViewBinding(PostListActivity activity, View view) {
    this.activity = activity;

    // Throws if either id is missing from the view or the view is of another type.
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbarPostList, "field 'toolbar'", Toolbar.class);
    activity.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PostListActivity activity = this.activity;
    // A second unbind throws an exception, because the activity is cleared on the first call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any repeated unbind fail at the check above.
    this.activity = null;

    activity.toolbar = null;
    activity.toolbarTitle = null;
  }
}
