/*
 * Binds the paired-channel row's views into a PairedChannelViewHolder and releases them again, as
 * ButterKnife's Unbinder. The constructor looks up each view by its ID under source and writes it
 * straight into the holder's package-private fields, so the holder's @BindView fields are filled
 * once the constructor returns; unbind() later nulls the same fields. ButterKnife.bind in the
 * holder's constructor reaches this class through the holder's binary name with _ViewBinding
 * appended, so the class name has to keep matching the holder.
 */
package com.weldetro.smartset.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class BluetoothChannelsAdapter$PairedChannelViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind() sets it to null, which is how a second unbind() is detected.
   */
  private BluetoothChannelsAdapter.PairedChannelViewHolder target;

  public BluetoothChannelsAdapter$PairedChannelViewHolder_ViewBinding(
      BluetoothChannelsAdapter.PairedChannelViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
    // ID is missing under source or the view is not of the given class, so a layout lacking any of
    // these IDs fails as soon as the holder is created.
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.paired_channel_name, "field 'mChannelName'", EditText.class);
    target.mChannelIcon = Utils.findRequiredViewAsType(source, R.id.paired_channel_icon, "field 'mChannelIcon'", ImageView.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.paired_channel_layout, "field 'mParentLayout'", RelativeLayout.class);
    // findRequiredView without a type returns a plain View, matching the View-typed divider
    // fields.
    target.mChannelDivider = Utils.findRequiredView(source, R.id.paired_channel_divider, "field 'mChannelDivider'");
    target.mMoreIcon = Utils.findRequiredViewAsType(source, R.id.paired_channel_kebap_icon, "field 'mMoreIcon'", ImageView.class);
    target.mActiveCallIcon = Utils.findRequiredViewAsType(source, R.id.paired_channel_active_call_icon, "field 'mActiveCallIcon'", ImageView.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.paired_channel_rename_save_button, "field 'mSaveButton'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.paired_channel_rename_cancel_button, "field 'mCancelButton'", Button.class);
    target.mDivider = Utils.findRequiredView(source, R.id.paired_channel_rename_divider, "field 'mDivider'");
    target.mClearButton = Utils.findRequiredViewAsType(source, R.id.paired_channel_delete_button, "field 'mClearButton'", ImageView.class);
    target.mChannelNameStaticText = Utils.findRequiredViewAsType(source, R.id.paired_channel_name_static_tv, "field 'mChannelNameStaticText'", TextView.class);
  }

  @Override
  public void unbind() {
    BluetoothChannelsAdapter.PairedChannelViewHolder target = this.target;
    // Clearing target before nulling the fields makes unbind one-shot: a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChannelName = null;
    target.mChannelIcon = null;
    target.mParentLayout = null;
    target.mChannelDivider = null;
    target.mMoreIcon = null;
    target.mActiveCallIcon = null;
    target.mSaveButton = null;
    target.mCancelButton = null;
    target.mDivider = null;
    target.mClearButton = null;
    target.mChannelNameStaticText = null;
  }
}
