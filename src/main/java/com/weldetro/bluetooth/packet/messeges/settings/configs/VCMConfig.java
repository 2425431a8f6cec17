/*
 * Holds one on/off headset setting carried as a single payload byte, where 0 means enabled. The
 * constructor decodes the first byte, setConfig overwrites the flag, and getPayloadData encodes it
 * again as 0 or 1, so a value read from the headset can be edited and sent back.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class VCMConfig extends HeadsetConfigs implements Cloneable {

    private boolean isEnabled;

    public VCMConfig(List<Byte> payloadData) {
        super(payloadData);

        // A null or empty payload leaves the flag at its default, false, which getPayloadData
        // encodes as 1.
        if (mPayloadData == null || mPayloadData.size() == 0) {
            return;
        }

        isEnabled = mPayloadData.get(0) == 0;

        Log.d(HeadsetConfigs.class.getSimpleName(), "VCMConfig " + isEnabled);
    }

    public void setConfig(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();

        payload.add((byte) (isEnabled ? 0 : 1));

        return payload;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VCM;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
