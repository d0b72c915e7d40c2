package com.jalbeto.himachalikhabar;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.automated.dailysportsbread.R;

public class PostListActivity_ViewBinding implements Unbinder {
  private PostListActivity activity;

  public PostListActivity_ViewBinding(PostListActivity activity, View view) {
    this.activity = activity;

    // The toolbar and its title view are looked up by id. Both ids must exist in the layout, and
    // the fields must not be private so this class can assign them.
    activity.toolbar = butterknife.a.b_2.a(view, R.id.toolbarPostList, "field 'toolbar'", Toolbar.class);
    activity.toolbarTitle = butterknife.a.b_2.a(view, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }
}
