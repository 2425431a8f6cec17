/*
 * Package-level two-value state: IDLE with index 0, ACTIVE with index 1.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

public enum SharingStatus {
    IDLE(0),
    ACTIVE(1);

    private int mIndex;

    SharingStatus(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
