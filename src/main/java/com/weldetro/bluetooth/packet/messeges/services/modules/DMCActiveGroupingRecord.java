/*
 * Turns the first payload byte into a grouping role during construction, matched through the
 * private int constants: 0 becomes IDLE, 1 MEMBER and 2 MASTER. getGroupingStatus then returns
 * that role, or null when the payload was empty or held any other byte.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class DMCActiveGroupingRecord extends HeadsetStateRecord {

    private static final String TAG = "DMCActiveGroupingRecord";

    private static final int STATUS_INDEX = 0;
    /**
     * These wire codes are the case labels in the constructor's switch; the enum's declaration
     * order is not used for matching, so the two must be kept in step by hand.
     */
    private static final int IDLE = 0;
    private static final int MEMBER = 1;
    private static final int MASTER = 2;

    public enum GroupingStatus {
        IDLE,
        MEMBER,
        MASTER
    }

    private GroupingStatus mGroupingStatus;

    public DMCActiveGroupingRecord(List<Byte> parsedPayload) {
        super(parsedPayload);

        if (mPayloadData.size() != 0) {

            byte status = mPayloadData.get(STATUS_INDEX);

            switch (status) {
                case IDLE:
                    mGroupingStatus = GroupingStatus.IDLE;
                    break;
                case MEMBER:
                    mGroupingStatus = GroupingStatus.MEMBER;
                    break;
                case MASTER:
                    mGroupingStatus = GroupingStatus.MASTER;
                    break;
                default:
                    break;
            }

            Log.d(TAG,"mGroupingStatus " + mGroupingStatus);
        }
    }

    public GroupingStatus getGroupingStatus() {
        return mGroupingStatus;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.DMC_ACTIVE_GROUPING;
    }
}
