/*
 * Decodes an FM radio state payload during construction. Byte 0 is the station id, byte 1 says
 * whether the station is stored, bytes 2 and 3 form the frequency, and an optional byte 4, mapped
 * by getFMActiveMode, gives the active or scan mode. The getters only return these results.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.List;

public class FMRecord extends HeadsetStateRecord {

    private static final String TAG = "FMRecord";

    private static final int STATION_ID_INDEX = 0;
    private static final int UPDATE_STATUS_INDEX = 1;
    private static final int FREQUENCY_EXTENDED_VALUE_INDEX = 2;
    private static final int FREQUENCY_MAIN_VALUE_INDEX = 3;

    private static final int FM_ACTIVE_INDEX = 4;

    private enum UpdateStatus {
        NOT_STORED(0),
        STORED(1);

        private int mIndex;

        UpdateStatus(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    public enum FMActiveMode {
        FM_NOT_ACTIVE (0),
        FM_ACTIVE(1),
        FM_ACTIVE_SCAN_UP(2),
        FM_ACTIVE_SCAN_DOWN(3),
        FM_ACTIVE_AUTO_TUNE_UP(4),
        FM_ACTIVE_AUTO_TUNE_DOWN(5);

        private int mIndex;

        FMActiveMode(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    private int mStationID;
    private Double frequency;
    private UpdateStatus mUpdateStatus;
    /**
     * Starts as FM_NOT_ACTIVE, so a payload without byte 4, or an empty one, still gives a
     * non-null mode.
     */
    private FMActiveMode mFMActiveMode = FMActiveMode.FM_NOT_ACTIVE;

    public FMRecord(List<Byte> parsedPayload) {
        super(parsedPayload);

        // A non-empty payload must hold at least four bytes, since the frequency bytes at indexes
        // 2 and 3 are always read.
        if (mPayloadData.size() != 0) {

            // The byte is widened to int with its sign, so a station byte above 127 reads as a
            // negative id.
            mStationID = mPayloadData.get(STATION_ID_INDEX);

            byte updateStatus = mPayloadData.get(UPDATE_STATUS_INDEX);

            switch (updateStatus) {
                case 0:
                    mUpdateStatus = UpdateStatus.NOT_STORED;
                    break;
                case 1:
                    mUpdateStatus = UpdateStatus.STORED;
                    break;
                // Unknown update codes fall back to NOT_STORED, so mUpdateStatus is never null
                // after parsing, which the name() call in the log line below relies on.
                default:
                    mUpdateStatus = UpdateStatus.NOT_STORED;
            }

            // The mode byte is read only when the payload has five or more bytes; shorter payloads
            // keep the default mode.
            if (mPayloadData.size() > FM_ACTIVE_INDEX) {
                mFMActiveMode = getFMActiveMode(mPayloadData.get(FM_ACTIVE_INDEX));
            }

            /*
            * The frequency is sent in Extended_Value (high byte) and Main_Value (low byte),
            * dividing the combined word by 100 gives the value in MHz.
            * */
            int frequencyValue = IntegerExtension.makeWord(mPayloadData.get(FREQUENCY_EXTENDED_VALUE_INDEX),mPayloadData.get(FREQUENCY_MAIN_VALUE_INDEX));
            // The 100d divisor forces floating-point division: a word of 10110 gives 101.1, where
            // integer division would give 101.
            frequency = frequencyValue / 100d;
            Log.d(TAG,"mUpdateStatus " + mUpdateStatus.name());
            Log.d(TAG,"mStationID " + mStationID);
            Log.d(TAG,"frequency " + frequency);
            Log.d(TAG, "Is FmActive " + mFMActiveMode.name());
        }

    }

    /**
     * Reads the byte at FM_ACTIVE_INDEX straight from mPayloadData and maps codes 0 to 5 onto the
     * modes in declaration order. Any other value falls back to FM_NOT_ACTIVE, so the result is
     * never null.
     */
    private FMActiveMode getFMActiveMode(Byte mode) {

        byte fmActive = mPayloadData.get(FM_ACTIVE_INDEX);

        switch (fmActive) {
            case 0:
                return FMActiveMode.FM_NOT_ACTIVE;
            case 1:
                return FMActiveMode.FM_ACTIVE;
            case 2:
                return FMActiveMode.FM_ACTIVE_SCAN_UP;
            case 3:
                return FMActiveMode.FM_ACTIVE_SCAN_DOWN;
            case 4:
                return FMActiveMode.FM_ACTIVE_AUTO_TUNE_UP;
            case 5:
                return FMActiveMode.FM_ACTIVE_AUTO_TUNE_DOWN;
            default:
                return FMActiveMode.FM_NOT_ACTIVE;
        }
    }

    public UpdateStatus getUpdateStatus() {
        return mUpdateStatus;
    }

    public int getStationID() {
        return mStationID;
    }

    public Double getFrequency() {
        return frequency;
    }

    public FMActiveMode getFmActiveMode() {
        return mFMActiveMode;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.FM;
    }
}
