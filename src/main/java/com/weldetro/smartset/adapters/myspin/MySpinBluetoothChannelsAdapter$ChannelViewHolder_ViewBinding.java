/*
 * Wires a channel row's view holder to its views and click handler, then undoes that wiring in
 * unbind. The constructor looks up four required views by id and stores them in the holder's
 * fields. It also attaches a debouncing click listener to the row layout that calls
 * onChannelClick, and keeps that layout view so unbind can detach the listener. unbind clears the
 * target first, so a second call throws.
 */
package com.weldetro.smartset.adapters.myspin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class MySpinBluetoothChannelsAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  private MySpinBluetoothChannelsAdapter.ChannelViewHolder target;

  private View channelParentLayoutView;

  public MySpinBluetoothChannelsAdapter$ChannelViewHolder_ViewBinding(
      final MySpinBluetoothChannelsAdapter.ChannelViewHolder target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing from the row
    // layout.
    view = Utils.findRequiredView(source, R.id.paired_channel_layout, "field 'mChannelParentLayout' and method 'onChannelClick'");
    target.mChannelParentLayout = Utils.castView(view, R.id.paired_channel_layout, "field 'mChannelParentLayout'", RelativeLayout.class);
    channelParentLayoutView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChannelClick();
      }
    });
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.paired_channel_name, "field 'mChannelName'", TextView.class);
    target.mChannelIcon = Utils.findRequiredViewAsType(source, R.id.paired_channel_icon, "field 'mChannelIcon'", ImageView.class);
    target.mActiveCallIcon = Utils.findRequiredViewAsType(source, R.id.paired_channel_active_call_icon, "field 'mActiveCallIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MySpinBluetoothChannelsAdapter.ChannelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChannelParentLayout = null;
    target.mChannelName = null;
    target.mChannelIcon = null;
    target.mActiveCallIcon = null;

    channelParentLayoutView.setOnClickListener(null);
    channelParentLayoutView = null;
  }
}
