/*
 * Fills an UnpairedChannelViewHolder's views from the free-channel row layout and clears them on
 * unbind, following the same ButterKnife pattern as the paired-row binding. Each lookup throws if
 * its ID is missing under source, so all six views have to exist in the inflated layout.
 */
package com.weldetro.smartset.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class BluetoothChannelsAdapter$UnpairedChannelViewHolder_ViewBinding implements Unbinder {
  private BluetoothChannelsAdapter.UnpairedChannelViewHolder target;

  public BluetoothChannelsAdapter$UnpairedChannelViewHolder_ViewBinding(
      BluetoothChannelsAdapter.UnpairedChannelViewHolder target, View source) {
    this.target = target;

    target.mPairRiderLayout = Utils.findRequiredViewAsType(source, R.id.unpaired_bluetooth_channel_pair_btn, "field 'mPairRiderLayout'", LinearLayout.class);
    target.mRiderIcon = Utils.findRequiredViewAsType(source, R.id.unpaired_bluetooth_channel_icon, "field 'mRiderIcon'", ImageView.class);
    target.mPairTv = Utils.findRequiredViewAsType(source, R.id.unpaired_channel_pair_text, "field 'mPairTv'", TextView.class);
    target.mPairIcon = Utils.findRequiredViewAsType(source, R.id.unpaired_channel_pair_icon, "field 'mPairIcon'", ImageView.class);
    target.mFreeTv = Utils.findRequiredViewAsType(source, R.id.unpaired_bluetooth_channel_free_text, "field 'mFreeTv'", TextView.class);
    // mDividerView is taken from the item_unpaired_bluetooth_channel ID; the adapter's
    // setFreeChannelDefaultState tints it with setBackgroundColor.
    target.mDividerView = Utils.findRequiredView(source, R.id.item_unpaired_bluetooth_channel, "field 'mDividerView'");
  }

  @Override
  public void unbind() {
    BluetoothChannelsAdapter.UnpairedChannelViewHolder target = this.target;
    // A null target means unbind already ran once; this throws instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPairRiderLayout = null;
    target.mRiderIcon = null;
    target.mPairTv = null;
    target.mPairIcon = null;
    target.mFreeTv = null;
    target.mDividerView = null;
  }
}
