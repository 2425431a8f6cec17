/*
 * Decodes the VOX open-IC setting from the first payload byte into one of two enum values, where 0
 * gives startVC and 1 gives openIC. The class has no setter and does not override getPayloadData.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class VOXOpenICConfig extends HeadsetConfigs {

    private VOX mVOX;

    public VOXOpenICConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData.size() == 0) {
            return;
        }

        byte vox = mPayloadData.get(0);

        // Any other byte matches no case, so mVOX stays null, nothing is logged and getVOX returns
        // null.
        switch (vox) {
            case 0:
                mVOX = VOX.startVC;
                break;
            case 1:
                mVOX = VOX.openIC;
                break;
        }

        if (mVOX != null)
            Log.d(HeadsetConfigs.class.getSimpleName(), "VOXOpenICConfig " + mVOX.name());
    }

    public VOX getVOX() {
        return mVOX;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VOXOpenIC;
    }

    public enum VOX {
        startVC,
        openIC
    }
}
