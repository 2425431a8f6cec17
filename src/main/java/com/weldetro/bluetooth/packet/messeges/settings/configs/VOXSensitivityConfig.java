/*
 * Holds the VOX sensitivity setting, which uses two numberings: the payload byte (0 medium, 1 low,
 * 2 high) and a setter index ordered from low to high (0, 1, 2). The constructor decodes the byte,
 * setConfig picks a level by index, and getPayloadData converts the level back through the enum's
 * stored byte value. Callers can therefore use the ordered index while the payload keeps its own
 * order.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class VOXSensitivityConfig extends HeadsetConfigs {

    private Sensitivity mSensitivity;

    public VOXSensitivityConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData == null || mPayloadData.size() == 0) {
            return;
        }

        byte sensitivity = mPayloadData.get(0);

        switch (sensitivity) {
            case 0:
                mSensitivity = Sensitivity.MEDIUM;
                break;
            case 1:
                mSensitivity = Sensitivity.LOW;
                break;
            case 2:
                mSensitivity = Sensitivity.HIGH;
                break;
        }

        Log.d(HeadsetConfigs.class.getSimpleName(), "VOXSensitivityConfig " + mSensitivity);
    }

    public void setConfig(int sensitivityIndex) {
        // Index 1 selects MEDIUM, which getPayloadData writes as byte 0, and an index outside 0 to
        // 2 leaves the level unchanged.
        switch (sensitivityIndex) {
            case 0:
                mSensitivity = Sensitivity.LOW;
                break;
            case 1:
                mSensitivity = Sensitivity.MEDIUM;
                break;
            case 2:
                mSensitivity = Sensitivity.HIGH;
                break;
        }
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();

        payload.add((byte) mSensitivity.getSensitivityIndex());

        return payload;
    }

    public Sensitivity getSensitivity() {
        return mSensitivity;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VOXSensitivity;
    }

    /**
     * Each constant carries its payload byte, so LOW encodes as 1 even though its setter index is
     * 0.
     */
    public enum Sensitivity {
        LOW(1),
        MEDIUM(0),
        HIGH(2);

        private int mSensitivityIndex;

        Sensitivity(int value) {
            this.mSensitivityIndex = value;
        }

        public int getSensitivityIndex() {
            return mSensitivityIndex;
        }
    }
}
