/*
 * Gets the sharing status from each FM sharing message.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus;

public interface FMSharingListener {
    void onFmSharingServiceStatusChanged(SharingStatus status);
}
