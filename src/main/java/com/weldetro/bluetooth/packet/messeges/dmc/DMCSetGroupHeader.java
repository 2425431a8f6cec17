package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.services.GroupHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sends a saved group's header to the headset, in the layout that GroupHeader reads: member id,
 * number of units, maximum, group mask, rider mask and private chat mask. The headset answers with
 * a grouping message whose sub-service is GROUPING_DONE.
 */
public class DMCSetGroupHeader extends BluetoothPacket {

    private final GroupHeader mGroupHeader;

    public DMCSetGroupHeader(GroupHeader groupHeader) {
        mGroupHeader = groupHeader;
    }

    @Override
    public List<Byte> getPayloadData() {
        int riders = memberMask(mGroupHeader.getRiderIds());
        int unicast = memberMask(mGroupHeader.getUnicastIds());
        // Nine bytes: ids and masks keep only their low byte, and the two member masks go high
        // byte first.
        List<Byte> header = Arrays.asList((byte) mGroupHeader.getMemberID(), (byte) mGroupHeader.getNumberOfUnits(),
                (byte) mGroupHeader.getMaxNumber(), (byte) mGroupHeader.getMaskMSB(), (byte) mGroupHeader.getMaskLSB(),
                (byte) (riders >> 8), (byte) riders, (byte) (unicast >> 8), (byte) unicast);
        // The sub-service byte, then the header length (always 9), then the header itself.
        List<Byte> payload = new ArrayList<>(Arrays.asList(GROUPING_SET_HEADER, (byte) header.size()));
        payload.addAll(header);
        return payload;
    }

    private static int memberMask(List<Integer> members) {
        int mask = 0;
        if (members != null) {
            // Ids must be 0 to 15 to fit the 16-bit word, e.g. riders 0 and 2 give 0x0005; a null
            // list gives 0, and a duplicate sets the same bit.
            for (Integer member : members) mask |= 1 << member;
        }
        return mask;
    }

    @Override
    public byte getOpcode() {
        return OPCODE_GROUPING;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }
}
