/*
 * Links a filled-preset row's views to its holder. Six required views are looked up and stored on
 * the holder's fields. Clicks and long presses on the parent layout go to onPresetClick and
 * onPresetLongClick, and clicks on the enlarged delete area go to onDeleteBtnClicked. The two
 * views that get listeners are kept in fields so unbind can detach them. unbind clears every field
 * and listener and throws if called again.
 */
package com.weldetro.smartset.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class RadioPresetsViewAdapter$NonEmptyPresetViewHolder_ViewBinding implements Unbinder {
  private RadioPresetsViewAdapter.NonEmptyPresetViewHolder target;

  /**
   * Parent layout, which carries both a click and a long-click listener.
   */
  private View view2131296816;

  /**
   * Delete touch area, which carries one click listener.
   */
  private View view2131297074;

  @UiThread
  public RadioPresetsViewAdapter$NonEmptyPresetViewHolder_ViewBinding(
      final RadioPresetsViewAdapter.NonEmptyPresetViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field and both handlers; it throws if the id is missing, using this
    // text in the message.
    view = Utils.findRequiredView(source, R.id.item_radio_non_empty_preset_parent_layout, "field 'mParentLayout', method 'onPresetClick', and method 'onPresetLongClick'");
    target.mParentLayout = Utils.castView(view, R.id.item_radio_non_empty_preset_parent_layout, "field 'mParentLayout'", RelativeLayout.class);
    view2131296816 = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, so a quick
    // double tap does not play a preset twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a RelativeLayout before passing it on, because
        // the handler takes the layout and reads its tag.
        target.onPresetClick(Utils.castParam(p0, "doClick", 0, "onPresetClick", 0, RelativeLayout.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onPresetLongClick();
      }
    });
    target.mFrequencyTv = Utils.findRequiredViewAsType(source, R.id.radio_preset_item_frequency_tv, "field 'mFrequencyTv'", TextView.class);
    target.mMhzTv = Utils.findRequiredViewAsType(source, R.id.radio_preset_item_mhz_txt, "field 'mMhzTv'", TextView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.radio_preset_item_delete_btn, "field 'mDeleteBtn'", ImageView.class);
    target.mEditIcon = Utils.findRequiredViewAsType(source, R.id.edit_presets_label, "field 'mEditIcon'", ImageView.class);
    // The variable view is reused for the second view that needs a listener; its value was already
    // stored in view2131296816 above.
    view = Utils.findRequiredView(source, R.id.radio_preset_delete_btn_big_touch_area, "field 'mDeletePresetBigTouchAreaView' and method 'onDeleteBtnClicked'");
    target.mDeletePresetBigTouchAreaView = Utils.castView(view, R.id.radio_preset_delete_btn_big_touch_area, "field 'mDeletePresetBigTouchAreaView'", FrameLayout.class);
    view2131297074 = view;
    // This touch area, not the smaller delete icon, receives the click, so the handler reads its
    // tag as a FrameLayout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteBtnClicked(Utils.castParam(p0, "doClick", 0, "onDeleteBtnClicked", 0, FrameLayout.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioPresetsViewAdapter.NonEmptyPresetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLayout = null;
    target.mFrequencyTv = null;
    target.mMhzTv = null;
    target.mDeleteBtn = null;
    target.mEditIcon = null;
    target.mDeletePresetBigTouchAreaView = null;

    // The parent layout had two listeners, so both are removed before the reference is dropped.
    view2131296816.setOnClickListener(null);
    view2131296816.setOnLongClickListener(null);
    view2131296816 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
  }
}
