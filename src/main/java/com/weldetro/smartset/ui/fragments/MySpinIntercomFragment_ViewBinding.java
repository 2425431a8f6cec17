/*
 * Connects MySpinIntercomFragment's channel list RecyclerView field to fragment_bt_channels_list
 * in the inflated view, and unbind sets it back to null; unbind works once, and a second call
 * throws IllegalStateException.
 */
package com.weldetro.smartset.ui.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class MySpinIntercomFragment_ViewBinding implements Unbinder {
  private MySpinIntercomFragment target;

  @UiThread
  public MySpinIntercomFragment_ViewBinding(MySpinIntercomFragment target, View source) {
    this.target = target;

    // A required lookup: a layout without fragment_bt_channels_list fails here instead of leaving
    // the field null.
    target.mBluetoothChannelsRv = Utils.findRequiredViewAsType(source, R.id.fragment_bt_channels_list, "field 'mBluetoothChannelsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MySpinIntercomFragment target = this.target;
    // The target is cleared before the field, so a repeat call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBluetoothChannelsRv = null;
  }
}
