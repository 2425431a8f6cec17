/*
 * Callback that passes the clicked intercom Channel to its implementer.
 */
package com.weldetro.smartset.listener.myspin;

import com.weldetro.bluetooth.packet.messeges.Channel;

public interface MySpinBluetoothChannelClickListener {
    void onChannelClick(Channel channel);
}
