/*
 * Reads whether IC to phone is on from a received settings message; it has no setter and builds no
 * payload of its own.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class ICToPhoneConfig extends HeadsetConfigs {

    private boolean isEnabled;

    public ICToPhoneConfig(List<Byte> messageList) {
        super(messageList);

        if (mPayloadData.size() != 0) {
            // Only a first byte of exactly 1 counts as on; 0 or any other value is off, and an
            // empty payload leaves false.
            isEnabled = mPayloadData.get(0).byteValue() == 1;
            Log.d("HeadsetConfigs", "ICToPhoneConfig " + isEnabled);
        }
    }

    /**
     * Get current IC to phone status
     * @return if is turn on or off
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.ICToPhone;
    }
}
