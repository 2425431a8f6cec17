/*
 * Connects DMCFragmentActiveCall's view fields and click handlers to the views under the given
 * root. The constructor looks up each id, failing when one is missing or of the wrong type, stores
 * the views in the target's fields and attaches debouncing click listeners to the two buttons.
 * unbind clears those fields and listeners and can run only once.
 */
package com.weldetro.smartset.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class DMCFragmentActiveCall_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds null and throws.
   */
  private DMCFragmentActiveCall target;

  /**
   * Keeps the bridge button view so that unbind can remove its listener.
   */
  private View view7f09014a;

  /**
   * Keeps the private button view for the same reason.
   */
  private View view7f090322;

  @UiThread
  public DMCFragmentActiveCall_ViewBinding(final DMCFragmentActiveCall target, View source) {
    this.target = target;

    View view;
    // The description text names both the field and the click method, for the error raised when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.dmc_bridge_btn, "field 'mDMCBridgeBtn' and method 'onDMCBridgeBtnClick'");
    target.mDMCBridgeBtn = Utils.castView(view, R.id.dmc_bridge_btn, "field 'mDMCBridgeBtn'", LinearLayout.class);
    view7f09014a = view;
    // The debouncing listener forwards clicks to the fragment's handler while filtering rapid
    // repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDMCBridgeBtnClick();
      }
    });
    target.mDMCBridgeIcon = Utils.findRequiredViewAsType(source, R.id.dmc_bridge_icon, "field 'mDMCBridgeIcon'", ImageView.class);
    target.mDMCBridgeText = Utils.findRequiredViewAsType(source, R.id.dmc_bridge_text, "field 'mDMCBridgeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.private_btn, "field 'mPrivateBtn' and method 'onPrivateBtnClick'");
    target.mPrivateBtn = Utils.castView(view, R.id.private_btn, "field 'mPrivateBtn'", LinearLayout.class);
    view7f090322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivateBtnClick();
      }
    });
    target.mPrivateIcon = Utils.findRequiredViewAsType(source, R.id.private_icon, "field 'mPrivateIcon'", ImageView.class);
    target.mPrivateText = Utils.findRequiredViewAsType(source, R.id.private_txt, "field 'mPrivateText'", TextView.class);
    target.mGroupRidersCount = Utils.findRequiredViewAsType(source, R.id.group_riders_count, "field 'mGroupRidersCount'", TextView.class);
    target.mMessageDmc = Utils.findRequiredViewAsType(source, R.id.message_dmc, "field 'mMessageDmc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMCFragmentActiveCall target = this.target;
    // Bindings can be cleared only once. A repeat call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDMCBridgeBtn = null;
    target.mDMCBridgeIcon = null;
    target.mDMCBridgeText = null;
    target.mPrivateBtn = null;
    target.mPrivateIcon = null;
    target.mPrivateText = null;
    target.mGroupRidersCount = null;
    target.mMessageDmc = null;

    // Removing the listeners drops the views' references to the fragment's click handlers.
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
    view7f090322.setOnClickListener(null);
    view7f090322 = null;
  }
}
