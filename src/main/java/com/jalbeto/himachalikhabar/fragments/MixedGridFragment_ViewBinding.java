/*
 * Butter Knife binding for MixedGridFragment: the constructor finds the required empty-state
 * layout and assigns it, and unbind sets that field and the stored target to null, throwing on a
 * second call.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.automated.dailysportsbread.R;

public class MixedGridFragment_ViewBinding implements Unbinder {
  private MixedGridFragment target;

  public MixedGridFragment_ViewBinding(MixedGridFragment target, View source) {
    this.target = target;

    target.noPostsLayout = Utils.findRequiredViewAsType(source, R.id.noPostsFound, "field 'noPostsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MixedGridFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noPostsLayout = null;
  }
}
