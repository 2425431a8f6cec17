/*
 * Links an empty-preset row's views to its holder: it finds three required child views in the row,
 * stores them in the holder's fields, and sends a long press on the parent layout to the holder's
 * long-click handler. The constructor runs on the UI thread before the holder is used. unbind can
 * run once; it nulls every reference and removes the listener.
 */
package com.weldetro.smartset.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class RadioPresetsViewAdapter$EmptyPresetViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets this to null so a second unbind can be detected.
   */
  private RadioPresetsViewAdapter.EmptyPresetViewHolder target;

  /**
   * Keeps the parent layout so unbind can remove the long-click listener it was given.
   */
  private View view2131296815;

  @UiThread
  public RadioPresetsViewAdapter$EmptyPresetViewHolder_ViewBinding(
      final RadioPresetsViewAdapter.EmptyPresetViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the row has no view with this id; the description string appears in that error
    // message.
    view = Utils.findRequiredView(source, R.id.item_radio_empty_preset_parent_layout, "field 'mParentLayout' and method 'onEmptyRadioPresetLongClick'");
    target.mParentLayout = Utils.castView(view, R.id.item_radio_empty_preset_parent_layout, "field 'mParentLayout'", RelativeLayout.class);
    view2131296815 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The handler's boolean is passed straight back to Android, so returning true marks the
        // long press as consumed.
        return target.onEmptyRadioPresetLongClick();
      }
    });
    target.mPlusIcon = Utils.findRequiredViewAsType(source, R.id.plus_icon_empty_preset, "field 'mPlusIcon'", ImageView.class);
    target.mTapToAddTv = Utils.findRequiredViewAsType(source, R.id.press_to_add_text_empty_preset, "field 'mTapToAddTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioPresetsViewAdapter.EmptyPresetViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLayout = null;
    target.mPlusIcon = null;
    target.mTapToAddTv = null;

    // Removing the listener drops the anonymous class's reference to the holder, which would
    // otherwise outlive unbind.
    view2131296815.setOnLongClickListener(null);
    view2131296815 = null;
  }
}
