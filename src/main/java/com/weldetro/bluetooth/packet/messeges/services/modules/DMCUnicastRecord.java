/*
 * Parses a unicast state payload during construction into a status, a member id and a conference
 * member id. Byte 0 selects the status. Bytes 1 and 2, and bytes 6 and 7, are each joined into one
 * word by IntegerExtension.makeWord, and the first entry IntegerExtension.getMembers returns for
 * that word becomes the stored id. Bytes 3 to 5 are not read.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;
import com.weldetro.bluetooth.packet.messeges.services.Status;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.List;

public class DMCUnicastRecord extends HeadsetStateRecord {

    private static final String TAG = "DMCUnicastRecord";

    /**
     * Because bytes 6 and 7 are read, a non-empty payload needs at least eight bytes, or List.get
     * throws IndexOutOfBoundsException.
     */
    private static final int STATUS = 0;
    private static final int MEMBER_HIGH_BYTE = 1;
    private static final int MEMBER_LOW_BYTE = 2;
    private static final int CONF_MEMBER_ID_HIGH_BYTE = 6;
    private static final int CONF_MEMBER_ID_LOW_BYTE = 7;
    private static final int IDLE = 0;
    private static final int ACTIVE = 1;


    private int makeWord(byte high, byte low)
    {
        return (high << 8) | low;
    }

    private int mMemberID;
    private int mConfMemberID;
    private int mbdAddress;

    private Status mStatus;

    public DMCUnicastRecord(List<Byte> parsedPayload) {
        super(parsedPayload);

        if (mPayloadData.size() != 0) {

            byte status = mPayloadData.get(STATUS);

            // Only 0 and 1 map to a Status; any other byte leaves mStatus null.
            switch (status) {
                case IDLE:
                    mStatus = Status.IDLE;
                    break;
                case ACTIVE:
                    mStatus = Status.ACTIVE;
                    break;
                default:
                    break;
            }

            int memberId = IntegerExtension.makeWord(mPayloadData.get(MEMBER_HIGH_BYTE),mPayloadData.get(MEMBER_LOW_BYTE));
            // When getMembers yields an empty list, mMemberID keeps its default of 0, so a 0 from
            // the getter can also mean no member was found.
            if (IntegerExtension.getMembers(memberId).size() != 0) {
                mMemberID = (Integer) IntegerExtension.getMembers(memberId).get(0);
            }

            int confMemberId = IntegerExtension.makeWord(mPayloadData.get(CONF_MEMBER_ID_HIGH_BYTE),mPayloadData.get(CONF_MEMBER_ID_LOW_BYTE));
            // The same rule holds here: an empty result leaves mConfMemberID at 0.
            if (IntegerExtension.getMembers(confMemberId).size() != 0) {
                mConfMemberID = (Integer) IntegerExtension.getMembers(confMemberId).get(0);
            }

            Log.d(TAG,"mMemberID " + mMemberID);
            Log.d(TAG,"mConfMemberID " + mConfMemberID);
            Log.d(TAG,"Status " + mStatus);

        }
    }

    public int getMemberID() {
        return mMemberID;
    }

    public int getMbdAddress() {
        return mbdAddress;
    }

    public int getConfMemberID() {
        return mConfMemberID;
    }

    public Status getStatus() {
        return mStatus;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.DMC_UNICAST;
    }
}
