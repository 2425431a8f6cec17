/*
 * Holds the RDS on/off setting: the constructor reads it from a received first byte, setConfig
 * overrides it, and getPayloadData encodes it as a single byte.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class RDSConfig extends HeadsetConfigs {

    private boolean isEnabled;

    public RDSConfig(List<Byte> messageList) {
        super(messageList);

        if (mPayloadData != null) {
            if (mPayloadData.size() != 0) {

                // Exactly 1 means enabled; any other value means disabled, and a null or empty
                // payload keeps the default false.
                isEnabled = mPayloadData.get(0).byteValue() == 1;
                Log.d("HeadsetConfigs", "RDSConfig " + isEnabled);
            }
        }
    }

    /**
     * Set {@link RDSConfig} configs for sending
     * @param enable to set
     */
    public void setConfig(boolean enable){
        isEnabled = enable;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> value = new ArrayList<>();
        // Writes 1 for enabled and 0 otherwise, so a received value such as 2 goes back out as 0.
        value.add((byte) (isEnabled? 1:0));
        return value;
    }

    /**
     * Get current rds enable/disable status
     * @return isEnabled
     */
    public boolean isEnabled() {
        return isEnabled;
    }


    @Override
    public SettingsType getSettingsType() {
        return SettingsType.RDS;
    }

}
