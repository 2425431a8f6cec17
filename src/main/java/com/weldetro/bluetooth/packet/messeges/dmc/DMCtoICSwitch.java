package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Switches the headset between DMC and Bluetooth intercom mode.
 */
public class DMCtoICSwitch extends CommandPacket {

    public DMCtoICSwitch() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_DMC_TO_IC_SWITCH);
    }
}
