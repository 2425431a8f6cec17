package com.weldetro.bluetooth.packet.messeges.services;

/**
 * A rider's DMC capabilities, packed in 24 bits: bits 20-23 DMC version, bit 19 bridge disabled,
 * bit 18 private chat disabled, bits 8-15 the largest group it joins, bits 4-7 talkers and bits
 * 0-3 members.
 */
public class Capabilities {

    private int dmcVersion;
    private boolean isBridgeDisable;
    private boolean isUnicastDisable;
    private int maxGroupMembers;
    private int maxTalkers;
    private int maxMembers;

    public Capabilities(int data) {
        // E.g. 0x100A48 gives version 1, both flags off, 10 group members, 4 talkers and 8
        // members; bits above 23 are ignored.
        dmcVersion = (data >> 20) & 0xF;
        isBridgeDisable = ((data >> 19) & 1) == 1;
        isUnicastDisable = ((data >> 18) & 1) == 1;
        maxGroupMembers = (data >> 8) & 0xFF;
        maxTalkers = (data >> 4) & 0xF;
        maxMembers = data & 0xF;
    }

    public int getDmcVersion() {
        return dmcVersion;
    }

    public boolean getIsBridgeDisable() {
        return isBridgeDisable;
    }

    public boolean getIsUnicastDisable() {
        return isUnicastDisable;
    }

    public int getMaxGroupMembers() {
        return maxGroupMembers;
    }

    public int getMaxTalkers() {
        return maxTalkers;
    }

    public int getMaxMembers() {
        return maxMembers;
    }
}
