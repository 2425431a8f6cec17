/*
 * Decodes a headset state payload into a primary and a secondary call status, taken from bytes 0
 * and 1, each IDLE for 0 or ACTIVE for 1. All parsing runs in the constructor, and the getters
 * return the stored results.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class HFPRecord extends HeadsetStateRecord {

    private static final String TAG = "HFPRecord";

    private final static int PRIMARY_HFP_STATUS_INDEX = 0;
    private final static int SECONDARY_HFP_STATUS_INDEX = 1;

    /**
     * The indexes mirror the byte codes, but getCallStatus compares literal 0 and 1, so editing an
     * index alone does not change parsing.
     */
    private enum CallStatus {
        IDLE(0),
        ACTIVE(1);

        private int mIndex;

        CallStatus(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    private CallStatus mPrimaryHFPCallStatus;
    private CallStatus mSecondaryHFPCallStatus;



    public HFPRecord(List<Byte> parsedPayload) {
        super(parsedPayload);

        // A non-empty payload must hold at least two bytes; with only one, reading the secondary
        // status throws IndexOutOfBoundsException.
        if (mPayloadData.size() != 0) {

            mPrimaryHFPCallStatus = getCallStatus(mPayloadData,PRIMARY_HFP_STATUS_INDEX);
            mSecondaryHFPCallStatus = getCallStatus(mPayloadData,SECONDARY_HFP_STATUS_INDEX);

            Log.d(TAG,"mPrimaryHFPCallStatus " + mPrimaryHFPCallStatus);
            Log.d(TAG,"mSecondaryHFPCallStatus " + mSecondaryHFPCallStatus);
        }

    }

    /**
     * Logs an error and returns null for any byte other than 0 or 1, so either status may be null
     * even after parsing.
     */
    private CallStatus getCallStatus(List<Byte> payload, int index) {
        byte callStatusData = payload.get(index);

        switch (callStatusData) {
            case 0:
                return CallStatus.IDLE;
            case 1:
                return CallStatus.ACTIVE;
            default:
                Log.e(TAG, "Not implemented call status");
                break;
        }

        return null;
    }

    public CallStatus getPrimaryHFPCallStatus() {
        return mPrimaryHFPCallStatus;
    }

    public CallStatus getSecondaryHFPCallStatus() {
        return mSecondaryHFPCallStatus;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.HFP;
    }
}
