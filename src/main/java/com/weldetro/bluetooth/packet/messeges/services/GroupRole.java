package com.weldetro.bluetooth.packet.messeges.services;

/**
 * The headset's role in a DMC group: member 0 created it.
 */
public enum GroupRole {
    /**
     * By declaration order, CREATOR has ordinal 0 and MEMBER has ordinal 1.
     */
    CREATOR, MEMBER
}
