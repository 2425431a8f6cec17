/*
 * Decodes a headset state payload into two channel streaming flags, taken from bytes 0 and 1, each
 * IDLE for 0 or ACTIVE for 1. All decoding happens in the constructor, using the payload list held
 * by the base class, and the getters only return the stored results.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class A2DPRecord extends HeadsetStateRecord {

    private static final String TAG = "A2DPRecord";

    private static final int PRIMARY_HFP_STATUS_INDEX = 0;
    private static final int SECONDARY_HFP_STATUS_INDEX = 1;

    private enum ChannelStatus {
        /**
         * Each index equals the byte that selects it, but getCallStatus compares literal 0 and 1,
         * so changing an index alone does not change decoding.
         */
        IDLE(0),
        ACTIVE(1);

        private int mIndex;

        ChannelStatus(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    private ChannelStatus mPrimaryChannelStreaming;
    private ChannelStatus mSecondaryChannelStreaming;


    public A2DPRecord(List<Byte> parsedPayload) {
        super(parsedPayload);

        // An empty payload skips decoding and leaves both fields null. A non-empty one must hold
        // at least two bytes, or reading the secondary byte throws IndexOutOfBoundsException.
        if (mPayloadData.size() != 0) {
            mPrimaryChannelStreaming = getCallStatus(mPayloadData,PRIMARY_HFP_STATUS_INDEX);
            mSecondaryChannelStreaming = getCallStatus(mPayloadData,SECONDARY_HFP_STATUS_INDEX);

            Log.d(TAG,"mPrimaryChannelStreaming" + mPrimaryChannelStreaming);
            Log.d(TAG,"mSecondaryChannelStreaming" + mSecondaryChannelStreaming);

        }
    }

    /**
     * Any byte other than 0 or 1 is logged as an error and gives null, so either getter can return
     * null.
     */
    private ChannelStatus getCallStatus(List<Byte> payload, int index) {
        byte callStatusData = payload.get(index);

        switch (callStatusData) {
            case 0:
                return ChannelStatus.IDLE;
            case 1:
                return ChannelStatus.ACTIVE;
            default:
                Log.e(TAG, "Not implemented call status");
                break;
        }

        return null;
    }

    public ChannelStatus getPrimaryChannelStreaming() {
        return mPrimaryChannelStreaming;
    }

    public ChannelStatus getSecondaryChannelStreaming() {
        return mSecondaryChannelStreaming;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.A2DP;
    }
}
