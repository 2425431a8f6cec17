/*
 * Binds the two views of an on-range rider row to the view holder's fields and releases them
 * again. The constructor finds each view by id in the inflated row and stores it in the holder.
 * ButterKnife's required lookup throws if the row lacks an id. unbind may run once, and after it
 * both holder fields are null.
 */
package com.weldetro.smartset.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.mclarenintercom.R;

public class DMCRidersRecyclerViewAdapter$DMCRiderOnRangeViewHolder_ViewBinding implements Unbinder {
  private DMCRidersRecyclerViewAdapter.DMCRiderOnRangeViewHolder target;

  public DMCRidersRecyclerViewAdapter$DMCRiderOnRangeViewHolder_ViewBinding(DMCRidersRecyclerViewAdapter.DMCRiderOnRangeViewHolder target,
      View source) {
    this.target = target;

    target.mRiderName = Utils.findRequiredViewAsType(source, R.id.group_member_name_on_range, "field 'mRiderName'", TextView.class);
    target.mPrivateChat = Utils.findRequiredViewAsType(source, R.id.group_member_icon_on_range, "field 'mPrivateChat'", ImageView.class);
  }

  @Override
  public void unbind() {
    DMCRidersRecyclerViewAdapter.DMCRiderOnRangeViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRiderName = null;
    target.mPrivateChat = null;
  }
}
