/*
 * Connects a DMCGroupManagerNoActiveGroupsFragment to its layout by putting debouncing click
 * listeners on two required views. One calls onCreateNewGroupBtnClick and the other calls
 * onJoinGroupBtnClick. unbind removes both listeners once and throws on a second call.
 */
package com.weldetro.smartset.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

/**
 * Binds the create and join buttons; the fragment has no view fields.
 */
public class DMCGroupManagerNoActiveGroupsFragment_ViewBinding implements Unbinder {
  private DMCGroupManagerNoActiveGroupsFragment target;

  /**
   * These keep the two button views so unbind can clear their listeners.
   */
  private View view7f0d01d0;

  private View view7f0d01d2;

  public DMCGroupManagerNoActiveGroupsFragment_ViewBinding(final DMCGroupManagerNoActiveGroupsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the message names the method it was
    // for.
    view = Utils.findRequiredView(source, R.id.create_new_group_dmc_btn, "method 'onCreateNewGroupBtnClick'");
    view7f0d01d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateNewGroupBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.join_group_btn, "method 'onJoinGroupBtnClick'");
    view7f0d01d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinGroupBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    DMCGroupManagerNoActiveGroupsFragment target = this.target;
    // The target is nulled on the first unbind, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0d01d0.setOnClickListener(null);
    view7f0d01d0 = null;
    view7f0d01d2.setOnClickListener(null);
    view7f0d01d2 = null;
  }
}
