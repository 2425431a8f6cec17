/*
 * Binds the six views of a phone-list row whose slot holds a contact to the matching holder
 * fields, and clears them on unbind. Each lookup is by id in the inflated row and throws if the
 * view is missing. unbind may run only once, because it nulls target and a second call throws. It
 * differs from the empty-slot binding only in looking up the overflow icon in place of the
 * set-button layout.
 */
package com.weldetro.smartset.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class PhoneContactsRecyclerViewAdapter$ContactSetedViewHolder_ViewBinding implements Unbinder {
  private PhoneContactsRecyclerViewAdapter.ContactSetedViewHolder target;

  public PhoneContactsRecyclerViewAdapter$ContactSetedViewHolder_ViewBinding(
      PhoneContactsRecyclerViewAdapter.ContactSetedViewHolder target, View source) {
    this.target = target;

    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.phone_list_item_parent_layout, "field 'mParentLayout'", FrameLayout.class);
    target.mContactName = Utils.findRequiredViewAsType(source, R.id.phone_list_item_contact_name, "field 'mContactName'", TextView.class);
    target.mContactPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_list_item_phone_number, "field 'mContactPhoneNumber'", TextView.class);
    // The overflow icon anchors the holder's popup menu, so it must be bound before the holder
    // builds that menu.
    target.mKebapIcon = Utils.findRequiredViewAsType(source, R.id.kebap_icon, "field 'mKebapIcon'", ImageView.class);
    target.mHotDialIcon = Utils.findRequiredViewAsType(source, R.id.phone_activity_list_item_hot_dial_icon, "field 'mHotDialIcon'", ImageView.class);
    target.mFavIcon = Utils.findRequiredViewAsType(source, R.id.phone_activity_list_item_start_icon, "field 'mFavIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhoneContactsRecyclerViewAdapter.ContactSetedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLayout = null;
    target.mContactName = null;
    target.mContactPhoneNumber = null;
    target.mKebapIcon = null;
    target.mHotDialIcon = null;
    target.mFavIcon = null;
  }
}
