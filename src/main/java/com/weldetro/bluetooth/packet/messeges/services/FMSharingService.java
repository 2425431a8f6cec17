/*
 * Reads the FM sharing state from the byte at index 7: 0 gives IDLE and 1 gives ACTIVE. The status
 * stays null when the array has 7 or fewer bytes or the byte is any other value.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus;

public class FMSharingService {

    private static final int STATUS_INDEX = 7;
    private SharingStatus mStatus;

    private static final int PACKET_SIZE = 7;
    private static final int IDLE = 0;
    private static final int ACTIVE = 1;

    public FMSharingService(byte[] messageData) {
        if (messageData.length <= PACKET_SIZE) return;

        switch (messageData[STATUS_INDEX]) {
            case IDLE:
                mStatus = SharingStatus.IDLE;
                break;
            case ACTIVE:
                mStatus = SharingStatus.ACTIVE;
                break;
        }

        Log.d("FMSharingStatus", "FMSharingStatus " + mStatus);
    }

    public SharingStatus getStatus() {
        return mStatus;
    }
}
