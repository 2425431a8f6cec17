/*
 * Reads the music sharing state from the first payload byte only, mapping 0 to IDLE and 1 to
 * ACTIVE; later bytes are ignored.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class MusicSharingRecord extends HeadsetStateRecord {
    private static final String TAG = "MusicSharingRecord";

    private static final int SHARING_INDEX = 0;

    private SharingStatus mSharingStatus;

    public MusicSharingRecord(List<Byte> payloadData) {
        super(payloadData);
        
        // With an empty payload the status stays null and nothing is logged.
        if (mPayloadData.size() != 0) {
            switch (mPayloadData.get(SHARING_INDEX)) {
                case 0:
                    mSharingStatus = SharingStatus.IDLE;
                    break;

                case 1:
                    mSharingStatus = SharingStatus.ACTIVE;
                    break;
            }
            // A first byte other than 0 or 1 leaves the status null.
            Log.d(TAG, "mSharingStatus " + mSharingStatus);
        }
    }

    public SharingStatus getSharingStatus() {
        return mSharingStatus;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.MUSIC_SHARING;
    }

    /**
     * Nested enum, a separate type from the package-level SharingStatus of the same name; inside
     * this class the name means this one.
     */
    public enum SharingStatus {
        IDLE(0),
        ACTIVE(1);

        private int mIndex;

        SharingStatus(int index) {
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
