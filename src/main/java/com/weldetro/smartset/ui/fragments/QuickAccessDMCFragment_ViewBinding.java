/*
 * Fills QuickAccessDMCFragment's four view fields by looking up their ids under the given root,
 * and clears them again on unbind. findRequiredViewAsType throws if an id is absent or the view
 * has another type. This means a layout change that drops one of these ids fails at bind time.
 */
package com.weldetro.smartset.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.view.buttons.MediumButtonIntercom;

public class QuickAccessDMCFragment_ViewBinding implements Unbinder {
  private QuickAccessDMCFragment target;

  @UiThread
  public QuickAccessDMCFragment_ViewBinding(QuickAccessDMCFragment target, View source) {
    this.target = target;

    target.mMuteGroupBtn = Utils.findRequiredViewAsType(source, R.id.quick_access_dmc_mute, "field 'mMuteGroupBtn'", MediumButtonIntercom.class);
    target.mBridgeBtn = Utils.findRequiredViewAsType(source, R.id.quick_access_dmc_bridge, "field 'mBridgeBtn'", MediumButtonIntercom.class);
    target.mPrivateBtn = Utils.findRequiredViewAsType(source, R.id.quick_access_dmc_private_chat, "field 'mPrivateBtn'", MediumButtonIntercom.class);
    target.intercomSections = Utils.findRequiredViewAsType(source, R.id.intercom_section, "field 'intercomSections'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickAccessDMCFragment target = this.target;
    // Unbinding is allowed once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any repeat call fails fast at the check above.
    this.target = null;

    target.mMuteGroupBtn = null;
    target.mBridgeBtn = null;
    target.mPrivateBtn = null;
    target.intercomSections = null;
  }
}
