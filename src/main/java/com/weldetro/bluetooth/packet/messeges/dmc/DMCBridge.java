package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Turns the bridge between the DMC group and the Bluetooth rider on or off.
 */
public class DMCBridge extends CommandPacket {

    public DMCBridge() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_DMC_BRIDGE);
    }
}
