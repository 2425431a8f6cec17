/*
 * Reads the first payload byte into an equalizer Profile during construction: 0 is IDLE, and 1 to
 * 3 are PROFILE_ONE to PROFILE_THREE. getProfile returns the stored value.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class EqualizerProfile extends HeadsetStateRecord {

    private static final String TAG = "EqualizerProfile";

    private static final int STATE_INDEX = 0;

    private Profile mProfile;

    public EqualizerProfile(List<Byte> parsedPayload) {
        super(parsedPayload);

        // An empty payload skips parsing and leaves mProfile null.
        if (mPayloadData.size() != 0) {

            byte profile = mPayloadData.get(STATE_INDEX);

            // There is no default branch, so any byte outside 0 to 3 also leaves mProfile null,
            // including the negative values that bytes above 127 become.
            switch (profile) {
                case 0:
                    mProfile = Profile.IDLE;
                    break;
                case 1:
                    mProfile = Profile.PROFILE_ONE;
                    break;
                case 2:
                    mProfile = Profile.PROFILE_TWO;
                    break;
                case 3:
                    mProfile = Profile.PROFILE_THREE;
                    break;
            }

            Log.d(TAG,"mProfile " + mProfile);
        }
    }

    public Profile getProfile() {
        return mProfile;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.BRIDGE;
    }
}
