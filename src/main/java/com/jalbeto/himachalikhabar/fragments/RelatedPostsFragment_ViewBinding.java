/*
 * Assigns a RelatedPostsFragment's recyclerView, progressBar and reloadBtn from its layout by ID,
 * throwing if any view is missing or of another type. unbind sets the three fields back to null.
 * target is cleared first, so a second unbind throws IllegalStateException rather than clearing
 * the fields again.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.automated.dailysportsbread.R;

public class RelatedPostsFragment_ViewBinding implements Unbinder {
  private RelatedPostsFragment target;

  public RelatedPostsFragment_ViewBinding(RelatedPostsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.relatedPostFragmentRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.relatedProgressBar, "field 'progressBar'", ProgressBar.class);
    target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.reloadBtn, "field 'reloadBtn'", Button.class);
  }

  @Override
  public void unbind() {
    RelatedPostsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.reloadBtn = null;
  }
}
