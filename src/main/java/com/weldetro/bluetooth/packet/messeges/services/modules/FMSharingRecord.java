/*
 * Reads the first payload byte into a SharingStatus during construction, 0 as IDLE and 1 as
 * ACTIVE; getSharingStatus returns the stored value.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class FMSharingRecord extends HeadsetStateRecord {

    private static final String TAG = "FMSharingRecord";

    private static final int SHARING_INDEX = 0;

    private SharingStatus mSharingStatus;

    public FMSharingRecord(List<Byte> parsedPayload) {

        super(parsedPayload);

        // An empty payload skips parsing and leaves mSharingStatus null. So does any byte other
        // than 0 or 1, since the switch has no branch for it.
        if (mPayloadData.size() != 0) {

            byte sharingStatus = mPayloadData.get(SHARING_INDEX);

            switch (sharingStatus) {
                case 0:
                    mSharingStatus = SharingStatus.IDLE;
                    break;
                case 1:
                    mSharingStatus = SharingStatus.ACTIVE;
                    break;
            }

            Log.d(TAG,"mSharingStatus " + mSharingStatus);
        }
    }

    public SharingStatus getSharingStatus() {
        return mSharingStatus;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.FM_SHARING;
    }
}
