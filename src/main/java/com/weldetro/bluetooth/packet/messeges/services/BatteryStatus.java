/*
 * Turns a battery message into a level by matching one byte against the Status values.
 */
package com.weldetro.bluetooth.packet.messeges.services;

/**
 * Battery service message: the level is the byte at STATUS_INDEX.
 */
public class BatteryStatus {

    private static final int STATUS_INDEX = 5;
    private Status mStatus;

    public BatteryStatus(byte[] messageData) {
        // A message of five bytes or fewer leaves the status null.
        if (messageData.length <= STATUS_INDEX) return;
        for (Status status : Status.values()) {
            // A byte outside 0 to 5 matches no level and leaves the status null; 3 gives
            // medium_high.
            if (status.getValue() == messageData[STATUS_INDEX]) mStatus = status;
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    public enum Status {
        critical(0), low(1), medium(2), medium_high(3), high(4), full(5);

        private final int mValue;

        Status(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
