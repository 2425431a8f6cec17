/*
 * Gets the headset state parsed from each state message.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;

public interface ServiceStateListener {
    void onServiceStateChanged(HeadsetStateHelper state);
}
