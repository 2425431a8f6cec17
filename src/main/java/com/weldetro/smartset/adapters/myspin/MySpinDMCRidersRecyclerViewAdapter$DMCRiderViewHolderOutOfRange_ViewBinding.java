/*
 * Links the name TextView and private-chat ImageView of an out-of-range rider row to the holder's
 * fields when constructed. unbind clears those fields and the held target again.
 */
package com.weldetro.smartset.adapters.myspin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class MySpinDMCRidersRecyclerViewAdapter$DMCRiderViewHolderOutOfRange_ViewBinding implements Unbinder {
  private MySpinDMCRidersRecyclerViewAdapter.DMCRiderViewHolderOutOfRange target;

  @UiThread
  public MySpinDMCRidersRecyclerViewAdapter$DMCRiderViewHolderOutOfRange_ViewBinding(
      MySpinDMCRidersRecyclerViewAdapter.DMCRiderViewHolderOutOfRange target, View source) {
    this.target = target;

    // Each lookup fails during construction if the row layout lacks the id or holds a view of
    // another type, so both fields are non-null once the constructor returns.
    target.mRiderName = Utils.findRequiredViewAsType(source, R.id.rider_name, "field 'mRiderName'", TextView.class);
    target.mPrivateChat = Utils.findRequiredViewAsType(source, R.id.private_chat_icon, "field 'mPrivateChat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySpinDMCRidersRecyclerViewAdapter.DMCRiderViewHolderOutOfRange target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRiderName = null;
    target.mPrivateChat = null;
  }
}
