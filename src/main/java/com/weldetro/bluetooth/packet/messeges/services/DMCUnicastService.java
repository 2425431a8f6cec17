/*
 * Decodes a unicast service status message, or copies a DMCUnicastRecord, into a status plus two
 * member ids that callers read and may overwrite through the setters. The byte-array constructor
 * reads indexes up to 14 and leaves every field at its default (null status, ids 0) when the array
 * has 14 bytes or fewer.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.modules.DMCUnicastRecord;
import com.weldetro.bluetooth.utils.IntegerExtension;

public class DMCUnicastService {

    private static final int PACKET_SIZE = 14;
    private Status mStatus;
    private int mMemberId;
    private int mConfMemberId;
    private int mBdAddress;

    private static final String TAG = "DMCUnicastService";
    private static final int IDLE = 0;
    private static final int ACTIVE = 1;
    private static final int CONF_MEMBER_ID_HIGH_BYTE = 13;
    private static final int CONF_MEMBER_ID_LOW_BYTE = 14;
    private static final int STATUS = 7;
    private static final int MEMBER_HIGH_BYTE = 8;
    private static final int MEMBER_LOW_BYTE = 9;
    
    public DMCUnicastService(byte[] messageData) {
        // The highest index read is 14, so at least 15 bytes are required; shorter arrays return
        // with status null and both ids 0.
        if (messageData.length <= PACKET_SIZE) return;
        // A status byte other than 0 or 1 matches no case and leaves mStatus null.
        switch (messageData[STATUS]) {
            case IDLE:
                mStatus = Status.IDLE;
                break;
            case ACTIVE:
                mStatus = Status.ACTIVE;
                break;
        }
        // The word built from bytes 8 and 9 goes to getMembers, and only its first entry is kept;
        // when the list is empty the id stays 0.
        int member = IntegerExtension.makeWord(messageData[MEMBER_HIGH_BYTE], messageData[MEMBER_LOW_BYTE]);
        if (IntegerExtension.getMembers(member).size() != 0)
            this.mMemberId = IntegerExtension.getMembers(member).get(0);

        // Same rule as the member id, using bytes 13 and 14.
        int confMember = IntegerExtension.makeWord(messageData[CONF_MEMBER_ID_HIGH_BYTE], messageData[CONF_MEMBER_ID_LOW_BYTE]);
        if (IntegerExtension.getMembers(confMember).size() != 0)
            this.mConfMemberId = IntegerExtension.getMembers(confMember).get(0);

        Log.d(TAG, "mMemberId " + mMemberId);
        Log.d(TAG, "mConfMemberId " + mConfMemberId);
        Log.d(TAG, "Status " + mStatus);
    }

    public DMCUnicastService(DMCUnicastRecord dmcUnicastRecord) {
        // A null record leaves the status null and both ids 0.
        if (dmcUnicastRecord == null) return;
        mConfMemberId = dmcUnicastRecord.getConfMemberID();
        mMemberId = dmcUnicastRecord.getMemberID();
        mStatus = dmcUnicastRecord.getStatus();
    }

    public int getMemberId() {
        return mMemberId;
    }

    public int getBdAddress() {
        return mBdAddress;
    }

    public int getConfMemberId() {
        return mConfMemberId;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setMemberId(int memberId) {
        this.mMemberId = memberId;
    }

    public void setConfMemberId(int confMemberId) {
        this.mConfMemberId = confMemberId;
    }

    public void setStatus(Status mStatus) {
        this.mStatus = mStatus;
    }
}
