/*
 * Finds the name text view of an out-of-range rider row and stores it in the holder, then clears
 * that field on unbind. The required lookup throws if the row lacks the id. unbind may run only
 * once: a second call throws because the target is already null.
 */
package com.weldetro.smartset.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.mclarenintercom.R;

public class DMCRidersRecyclerViewAdapter$DMCRiderOutOfRangeViewHolder_ViewBinding implements Unbinder {
  private DMCRidersRecyclerViewAdapter.DMCRiderOutOfRangeViewHolder target;

  public DMCRidersRecyclerViewAdapter$DMCRiderOutOfRangeViewHolder_ViewBinding(
      DMCRidersRecyclerViewAdapter.DMCRiderOutOfRangeViewHolder target, View source) {
    this.target = target;

    target.mRiderName = Utils.findRequiredViewAsType(source, R.id.group_member_name_out_of_range, "field 'mRiderName'", TextView.class);
  }

  @Override
  public void unbind() {
    DMCRidersRecyclerViewAdapter.DMCRiderOutOfRangeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRiderName = null;
  }
}
