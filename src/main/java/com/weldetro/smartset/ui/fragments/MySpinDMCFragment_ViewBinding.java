/*
 * Connects MySpinDMCFragment's RecyclerView field to recycler_view in the inflated view and clears
 * it on unbind; unbind works once, and a second call throws IllegalStateException.
 */
package com.weldetro.smartset.ui.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class MySpinDMCFragment_ViewBinding implements Unbinder {
  private MySpinDMCFragment target;

  @UiThread
  public MySpinDMCFragment_ViewBinding(MySpinDMCFragment target, View source) {
    this.target = target;

    // A required lookup: a layout without recycler_view fails here instead of leaving the field
    // null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MySpinDMCFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
