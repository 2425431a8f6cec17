package com.weldetro.bluetooth.packet;

/**
 * Base of every packet sent to the headset, and the one place of the protocol's wire values.
 * Frames run both ways as [version][opcode][payload length][payload...][END_OF_FRAME]. A service
 * message from the headset carries [service][0][sub-service or state][length of the rest] as its
 * first four payload bytes, so its data starts at frame index 7.
 */
public abstract class CAIPProtocol {

    /**
     * Byte 0 of every frame sent. handleFrame dispatches on byte 1 and does not read byte 0.
     */
    public static final byte PROTOCOL_VERSION = 2;
    /**
     * The reader takes exactly this many bytes before it knows the length at index 2, so this
     * value fixes the framing both ways.
     */
    public static final int HEADER_SIZE = 3;
    /**
     * Closes every frame. The reader counts it in as length plus one and does not look at its
     * value.
     */
    public static final byte END_OF_FRAME = 0;
    /** Payloads that need zero padding are filled up to this size. */
    public static final int PADDED_PAYLOAD_SIZE = 8;

    // Opcodes. Requests and the headset's answers to them share the opcode.
    public static final byte OPCODE_VERSION = 0x00;
    public static final byte OPCODE_GET_SETTINGS = 0x01;
    public static final byte OPCODE_SET_SETTINGS = 0x02;
    public static final byte OPCODE_DEVICE_NAME = 0x03;
    /**
     * Used for every headset report. handleService then picks the service from frame byte 3.
     */
    public static final byte OPCODE_SERVICE = 0x10;
    public static final byte OPCODE_COMMAND = 0x20;
    public static final byte OPCODE_GROUPING = 0x25;

    // Services that the headset reports, byte 3 of a service message.
    public static final byte SERVICE_STATE = 0x01;
    public static final byte SERVICE_BATTERY = 0x02;
    public static final byte SERVICE_DISCONNECT = 0x03;
    public static final byte SERVICE_CHANNEL_CONNECTED = 0x04;
    public static final byte SERVICE_GROUPING = 0x05;
    public static final byte SERVICE_TOPOLOGY = 0x06;
    public static final byte SERVICE_UNICAST = 0x07;
    public static final byte SERVICE_FM_SHARING = 0x08;
    /**
     * Every service here is registered at connect through BluetoothHeadset.SERVICES and has its
     * own case in handleService.
     */
    public static final byte SERVICE_DEVICE_NAME = 0x09;

    // Grouping sub-services (opcode 0x25 requests, byte 5 of a grouping service message).
    public static final byte GROUPING_SET_HEADER = 0x01;
    /**
     * Handled apart from other grouping messages: it goes only to the SetRiderListener.
     */
    public static final byte GROUPING_DONE = 0x04;
    public static final byte GROUPING_SET_RIDER = 0x06;

    // Commands: opcode 0x20 with payload [0, command, parameters...].
    public static final byte CMD_IC_START_CALL = 0x01;
    public static final byte CMD_IC_END_CALL = 0x02;
    public static final byte CMD_IC_CONFERENCE = 0x03;
    public static final byte CMD_IC_PAIR = 0x04;
    public static final byte CMD_IC_PAIR_OTHER_BRAND = 0x05;
    public static final byte CMD_IC_RESET_PAIRING = 0x06;
    public static final byte CMD_PHONE_SPEED_DIAL = 0x10;
    public static final byte CMD_PHONE_REDIAL = 0x11;
    public static final byte CMD_PHONE_VOICE_DIAL = 0x12;
    public static final byte CMD_PHONE_END_CALL = 0x13;
    public static final byte CMD_PHONE_ADD_RIDER = 0x14;
    public static final byte CMD_FM_POWER = 0x30;
    public static final byte CMD_FM_SEEK = 0x31;
    public static final byte CMD_FM_SCAN = 0x32;
    public static final byte CMD_FM_SCAN_STOP = 0x33;
    public static final byte CMD_FM_PLAY_STATION = 0x34;
    public static final byte CMD_FM_FREQUENCY = 0x35;
    public static final byte CMD_FM_AUTOTUNE = 0x36;
    public static final byte CMD_FM_SAVE_STATION = 0x37;
    public static final byte CMD_FM_SHARING = 0x38;
    public static final byte CMD_FM_A2DP_SWITCH = 0x39;
    public static final byte CMD_DMC_START_MASTER = 0x40;
    public static final byte CMD_DMC_JOIN_GROUP = 0x41;
    public static final byte CMD_DMC_END_GROUP = 0x42;
    public static final byte CMD_DMC_DELETE_GROUP = 0x43;
    public static final byte CMD_DMC_MUTE_GROUP = 0x44;
    public static final byte CMD_DMC_BRIDGE = 0x45;
    public static final byte CMD_DMC_TO_IC_SWITCH = 0x46;
    public static final byte CMD_DMC_UNICAST = 0x47;
    public static final byte CMD_MUSIC_SHARING = 0x50;
    public static final byte CMD_EQUALIZER_PROFILE = 0x60;

    // Module types of the state message, the first byte of each module record.
    public static final int MODULE_HFP = 1;
    public static final int MODULE_IC = 2;
    public static final int MODULE_A2DP = 3;
    public static final int MODULE_AUX = 4;
    public static final int MODULE_MUSIC_SHARING = 5;
    public static final int MODULE_FM_SHARING = 6;
    public static final int MODULE_FM = 7;
    public static final int MODULE_DMC = 8;
    public static final int MODULE_DMC_UNICAST = 9;
    public static final int MODULE_BRIDGE = 10;
    public static final int MODULE_DMC_ACTIVE_GROUPING = 11;
    /**
     * Module types are all below 128, so they equal their byte values without masking.
     */
    public static final int MODULE_EQUALIZER = 12;

    /**
     * BluetoothPacket builds the usual frame. An override must keep the layout above, with the
     * payload length at index 2 and END_OF_FRAME last.
     */
    public abstract byte[] getByteArrayToSend();
}
