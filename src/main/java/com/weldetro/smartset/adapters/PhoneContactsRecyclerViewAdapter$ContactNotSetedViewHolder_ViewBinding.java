/*
 * Binds the six views of a phone-list row whose slot has no contact set to the matching holder
 * fields, and releases them again. The constructor finds each view by id in the inflated row and
 * throws if one is missing. unbind clears the same six fields once; a second call throws because
 * target is already null. It shares the name, number, icon and parent-layout ids with the set-slot
 * binding and differs only in looking up the set-button layout.
 */
package com.weldetro.smartset.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class PhoneContactsRecyclerViewAdapter$ContactNotSetedViewHolder_ViewBinding implements Unbinder {
  private PhoneContactsRecyclerViewAdapter.ContactNotSetedViewHolder target;

  public PhoneContactsRecyclerViewAdapter$ContactNotSetedViewHolder_ViewBinding(
      PhoneContactsRecyclerViewAdapter.ContactNotSetedViewHolder target, View source) {
    this.target = target;

    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.phone_list_item_parent_layout, "field 'mParentLayout'", FrameLayout.class);
    target.mContactName = Utils.findRequiredViewAsType(source, R.id.phone_list_item_contact_name, "field 'mContactName'", TextView.class);
    target.mContactPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_list_item_phone_number, "field 'mContactPhoneNumber'", TextView.class);
    // The set-button layout exists only in the empty-slot row. The adapter tags it with the slot
    // index and attaches the set-number listener to it.
    target.mSetLayout = Utils.findRequiredViewAsType(source, R.id.phone_list_item_set_btn_layout, "field 'mSetLayout'", FrameLayout.class);
    target.mHotDialIcon = Utils.findRequiredViewAsType(source, R.id.phone_activity_list_item_hot_dial_icon, "field 'mHotDialIcon'", ImageView.class);
    target.mFavIcon = Utils.findRequiredViewAsType(source, R.id.phone_activity_list_item_start_icon, "field 'mFavIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhoneContactsRecyclerViewAdapter.ContactNotSetedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLayout = null;
    target.mContactName = null;
    target.mContactPhoneNumber = null;
    target.mSetLayout = null;
    target.mHotDialIcon = null;
    target.mFavIcon = null;
  }
}
