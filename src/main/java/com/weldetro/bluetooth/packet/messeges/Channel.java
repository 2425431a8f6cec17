package com.weldetro.bluetooth.packet.messeges;

/**
 * Bluetooth intercom channels; the index is the channel's slot on the wire and in channel lists.
 */
public enum Channel {
    /**
     * NONE has no slot; cast to a byte, its -1 is sent as 0xFF.
     */
    A(0), B(1), C(2), NONE(-1);

    private final int mChannelIndex;

    Channel(int channelIndex) {
        mChannelIndex = channelIndex;
    }

    public int getChannelIndex() {
        return mChannelIndex;
    }
}
