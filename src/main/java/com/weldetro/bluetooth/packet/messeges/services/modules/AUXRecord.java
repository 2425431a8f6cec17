/*
 * Decodes a one-byte headset state payload into an AUX status during construction, IDLE for 0 or
 * ACTIVE for 1; getAUXStatus returns the stored result.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class AUXRecord extends HeadsetStateRecord {

    private static final String TAG = "AUXRecord";

    private static final int AUX_INDEX = 0;

    private enum AUXStatus {
        IDLE(0),
        ACTIVE(1);

        private int mIndex;

        AUXStatus(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    private AUXStatus mAUXStatus;

    public AUXRecord(List<Byte> parsedPayload) {
        super(parsedPayload);

        // An empty payload reads nothing and leaves mAUXStatus null.
        if (mPayloadData.size() != 0) {

            byte auxStatusData = mPayloadData.get(AUX_INDEX);

            // With no default branch, any byte other than 0 or 1 leaves mAUXStatus null, including
            // the negative values that bytes above 127 become.
            switch (auxStatusData) {
                case 0:
                    mAUXStatus = AUXStatus.IDLE;
                    break;
                case 1:
                    mAUXStatus = AUXStatus.ACTIVE;
                    break;
            }

            Log.d(TAG,"mAUXStatus" +  mAUXStatus);
        }
    }

    public AUXStatus getAUXStatus() {
        return mAUXStatus;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.AUX;
    }
}
