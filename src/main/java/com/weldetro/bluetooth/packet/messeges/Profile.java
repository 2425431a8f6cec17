package com.weldetro.bluetooth.packet.messeges;

/**
 * Equalizer audio profiles: the index is the byte the headset uses for each, the value the name
 * that analytics reports.
 */
public enum Profile {
    /**
     * AudioEqualizerProfile casts the index to a byte, so keep it in 0 to 3; changing a value
     * string changes the reported name.
     */
    IDLE(0, "idle"), PROFILE_ONE(1, "profile_1"), PROFILE_TWO(2, "profile_2"), PROFILE_THREE(3, "profile_3");

    private final int mChannelIndex;
    private final String mValue;

    Profile(int channelIndex, String value) {
        mChannelIndex = channelIndex;
        mValue = value;
    }

    public int getChannelIndex() {
        return mChannelIndex;
    }

    public String getValue() {
        return mValue;
    }
}
