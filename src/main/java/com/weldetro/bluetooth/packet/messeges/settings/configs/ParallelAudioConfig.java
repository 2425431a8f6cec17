/*
 * Holds the parallel audio on/off setting: a received first byte sets it, setConfig changes it,
 * and getPayloadData sends it as one byte, 1 for on and 0 for off.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class ParallelAudioConfig extends HeadsetConfigs {

    private boolean isEnabled;

    public ParallelAudioConfig(List<Byte> messageList) {
        super(messageList);

        if (mPayloadData != null) {
            if (mPayloadData.size() != 0) {

                // Only exactly 1 counts as on, so 0, 2 or -1 all read as off; a null or empty
                // payload leaves it false.
                isEnabled = mPayloadData.get(0).byteValue() == 1;
                Log.d("HeadsetConfigs", "ParallelAudioConfig " + isEnabled);
            }
        }
    }


    /**
     * Set {@link ParallelAudioConfig} configs for sending
     * @param enable to set
     */
    public void setConfig(boolean enable){
        isEnabled = enable;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> value = new ArrayList<>();
        value.add((byte) (isEnabled? 1:0));
        return value;
    }

    /**
     * Get current ParallelAudio status
     * @return current status
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.parallelAudio;
    }

}
