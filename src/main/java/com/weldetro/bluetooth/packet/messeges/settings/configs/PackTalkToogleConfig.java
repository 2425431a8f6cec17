package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class PackTalkToogleConfig extends HeadsetConfigs {

    private boolean isDMCModeEnabled;

    public PackTalkToogleConfig(List<Byte> messageList) {
        super(messageList);

        // The payload is not null-checked. Only 1 enables DMC mode.
        if (mPayloadData.size() != 0) {
            isDMCModeEnabled = mPayloadData.get(0).byteValue() == 1; //if payload == 1 than enable else disable
            Log.d("HeadsetConfigs", "PackTalkToogleConfig " + isDMCModeEnabled);
        }

    }

    /**
     * Get current DMC mode status
     * @return if is turn on or off
     */
    public boolean isDMCModeEnabled() {
        return isDMCModeEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.packtalkToogle;
    }
}
