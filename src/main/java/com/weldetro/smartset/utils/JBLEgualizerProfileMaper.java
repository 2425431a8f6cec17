/*
 * Maps an equalizer profile's channel index to a localized profile name. Indexes 1, 2 and 3 map to
 * profiles one, two and three. A null profile or any other index falls back to profile one.
 */
package com.weldetro.smartset.utils;

import android.content.Context;

import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.smartset.R;

public class JBLEgualizerProfileMaper {

    public static String getJBLProfileString(Profile profile, Context context){

        if (profile == null) return context.getString(R.string.equalizerAudioProfilesProfileOne);

        switch (profile.getChannelIndex()){
            case 1:
                return context.getString(R.string.equalizerAudioProfilesProfileOne);
            case 2:
                return context.getString(R.string.equalizerAudioProfilesProfileTwo);
            case 3:
                return context.getString(R.string.equalizerAudioProfilesProfileThree);
        }

        return context.getString(R.string.equalizerAudioProfilesProfileOne);
    }

}
