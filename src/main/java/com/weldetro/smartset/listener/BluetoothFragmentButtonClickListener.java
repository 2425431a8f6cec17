/*
 * Single-method callback reporting a Channel together with a boolean checked state.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.Channel;

public interface BluetoothFragmentButtonClickListener {
    void onBluetoothButtonClick(Channel channel, boolean isChecked);
}
