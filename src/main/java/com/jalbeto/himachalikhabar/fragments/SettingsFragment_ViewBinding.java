/*
 * Connects four rows of the SettingsFragment layout to its click methods. Each row is found by ID,
 * kept in a field and given a DebouncingOnClickListener that calls the matching method;
 * findRequiredView throws when a row is missing. unbind removes the listeners and drops the
 * references, and a second unbind throws IllegalStateException.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.automated.dailysportsbread.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * The row views are kept only so unbind can remove their listeners.
   */
  private View aboutUsView;

  private View disableAdsView;

  private View shareAppView;

  private View checkForUpdateView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.about_us_item, "method 'aboutUsClicked'");
    aboutUsView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.disable_ads_item, "method 'disableAdsClicked'");
    disableAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.disableAdsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_app_item, "method 'onShareAppClicked'");
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareAppClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_for_update, "method 'onViewClicked'");
    checkForUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The listeners hold the constructor's target, not this field, so clearing the field alone
    // would not stop them; each listener is removed below.
    target = null;

    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    disableAdsView.setOnClickListener(null);
    disableAdsView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    checkForUpdateView.setOnClickListener(null);
    checkForUpdateView = null;
  }
}
