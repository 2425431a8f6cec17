/*
 * Holds the on/off VOX activity setting as one payload byte, decoded and encoded the same way as
 * other flag settings: 0 is enabled, and a disabled flag is written as 1. setConfig can change the
 * flag between decoding and getPayloadData.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class VOXActivityConfig extends HeadsetConfigs {

    private boolean isEnabled;

    public VOXActivityConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData == null || mPayloadData.size() == 0) {
            return;
        }

        // Any first byte other than 0, such as 1 or 5, reads as disabled.
        isEnabled = mPayloadData.get(0) == 0;

        Log.d(HeadsetConfigs.class.getSimpleName(), "VOXActivityConfig " + isEnabled);
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();

        payload.add((byte) (isEnabled ? 0 : 1));

        return payload;
    }

    public void setConfig(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VOXActivity;
    }
}
