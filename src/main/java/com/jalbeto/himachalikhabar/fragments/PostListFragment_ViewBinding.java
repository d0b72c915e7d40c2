/*
 * Binds PostListFragment.errorView to the noPostsFound LinearLayout and throws if that view is
 * missing or of another type. unbind sets the field back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.automated.dailysportsbread.R;

public class PostListFragment_ViewBinding implements Unbinder {
  private PostListFragment target;

  public PostListFragment_ViewBinding(PostListFragment target, View source) {
    this.target = target;

    target.errorView = Utils.findRequiredViewAsType(source, R.id.noPostsFound, "field 'errorView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
  }
}
