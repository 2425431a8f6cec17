/*
 * Measures one module record at the start of a chunk, where byte 0 is the module id and byte 1 the
 * payload length, and keeps the payload bytes that follow as a view of the chunk.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import java.util.List;

public class HeadsetStateRecord {
    private static final int SIZE = 1;
    private int mRecordDataSize;
    /**
     * Stays null when the record has no payload or is too short.
     */
    protected List<Byte> mPayloadData;

    public HeadsetStateRecord(List<Byte> chunk) {
        List<Byte> list = getModuleStateRecord(chunk);
        if(list != null) mPayloadData =   list;
    }

    /**
     * Zero when the declared length exceeds the chunk; HeadsetStateHelper uses this to stop
     * parsing.
     */
    protected int getRecordDataSize() {
        return mRecordDataSize;
    }

    public List<Byte> getPayloadData() {
        return mPayloadData;
    }

    /**
     * Example: a length byte of 3 gives a size of 5 and index 4, so the chunk needs at least 5
     * bytes and the payload is bytes 2 to 4. A length of 0 gives a size of 2 but a null payload.
     */
    private List<Byte> getModuleStateRecord(List<Byte> receivedPacket) {
        mRecordDataSize = receivedPacket.get(SIZE) + 1 + // length
                1; //modules id
        int index = receivedPacket.get(SIZE) + 1;
        if (index + 1 > receivedPacket.size()) {
            mRecordDataSize = 0;
            return null;
        }
        if (index >= 2) return receivedPacket.subList(2, index + 1);
        return null;
    }

    protected ModuleType getModuleType(){
        return null;
    }
}
