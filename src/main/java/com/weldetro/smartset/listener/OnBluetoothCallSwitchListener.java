/*
 * Single callback carrying the Channel for a Bluetooth call switch.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.Channel;

public interface OnBluetoothCallSwitchListener {
    void onBluetoothButtonSwitchCallClick(Channel channel);
}
