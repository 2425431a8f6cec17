/*
 * Serializes a Rider for the grouping opcode: the payload is GROUPING_SET_RIDER, the rider block's
 * byte length, then that block, and the packet reports no zero padding.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.services.Capabilities;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sends a saved group rider to the headset, in the layout that Rider reads: address, id, packed
 * capabilities and the length-prefixed name. The headset answers with GROUPING_DONE.
 */
public class DMCSetRider extends BluetoothPacket {

    private final Rider mRider;

    public DMCSetRider(Rider rider) {
        mRider = rider;
    }

    @Override
    public List<Byte> getPayloadData() {
        // Three capability bytes follow the id, high byte first; e.g. version 1, largest group 15,
        // talkers 4 and members 8 pack to 0x100F48, sent as 0x10, 0x0F, 0x48.
        int capabilities = pack(mRider.getCapabilities());
        // The name's byte count is written as one byte right before the name's bytes.
        List<Byte> name = HotDialConfig.convertStringToDecimalArray(mRider.getRiderName());
        List<Byte> rider = new ArrayList<>(Arrays.asList((byte) mRider.getBDAddressHigh(), (byte) mRider.getBDAddressMid(),
                (byte) mRider.getBDAddressLow(), (byte) mRider.getRiderId(), (byte) (capabilities >> 16),
                (byte) (capabilities >> 8), (byte) capabilities, (byte) name.size()));
        rider.addAll(name);
        // The length is taken after the name is appended, so a 5-byte name gives 8 + 5 = 13.
        List<Byte> payload = new ArrayList<>(Arrays.asList(GROUPING_SET_RIDER, (byte) rider.size()));
        payload.addAll(rider);
        return payload;
    }

    /** The 24-bit form that the Capabilities constructor reads. */
    private static int pack(Capabilities capabilities) {
        // A rider without capabilities sends three zero bytes.
        if (capabilities == null) return 0;
        return (capabilities.getDmcVersion() << 20) | ((capabilities.getIsBridgeDisable() ? 1 : 0) << 19)
                | ((capabilities.getIsUnicastDisable() ? 1 : 0) << 18) | (capabilities.getMaxGroupMembers() << 8)
                | (capabilities.getMaxTalkers() << 4) | capabilities.getMaxMembers();
    }

    @Override
    public byte getOpcode() {
        // Uses the same grouping opcode as DMCSetGroupHeader.
        return OPCODE_GROUPING;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }
}
