/*
 * Carries the noise gate setting as a three-state NoiseGateStatus. It is decoded from a received
 * first byte or set with setStatus, and is sent back as one byte. The no-argument constructor
 * starts at NONE, for building a message to send.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class NoiseGateActivationConfig extends HeadsetConfigs {

    private NoiseGateStatus status = NoiseGateStatus.NONE;

    public NoiseGateActivationConfig(List<Byte> messageList) {
        super(messageList);

        if (mPayloadData.size() != 0) {
            // Unlike the on/off settings here, 0 means ENABLE and 1 means DISABLE; any other byte
            // gives NONE.
            switch (mPayloadData.get(0)) {
                case 0:
                    status = NoiseGateStatus.ENABLE;
                    break;
                case 1:
                    status = NoiseGateStatus.DISABLE;
                    break;
                default:
                    status = NoiseGateStatus.NONE;
            }
            Log.d("HeadsetConfigs", "NoiseGate status " + status.name());
        }
    }

    public NoiseGateActivationConfig() {}

    /**
     * Get current noise gate status
     * @return current status
     */
    public NoiseGateStatus getStatus() {
        return status;
    }

    /**
     * Set {@link NoiseGateActivationConfig} configs for sending
     * @param status to set
     */
    public void setStatus(NoiseGateStatus status) {
        this.status = status;
    }

    @Override
    public List<Byte> getPayloadData() {
        // status must not be null. NONE sends its index -1, which as a byte is 0xFF.
        int value = status.getIndex();
        List<Byte> values = new ArrayList<>();
        values.add((byte) value);
        return values;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.noise_gate;
    }

    /**
     * Each status carries the byte value it is read from and sent as; NONE is both the starting
     * value and the result for any unknown received byte.
     */
    public enum NoiseGateStatus {

        ENABLE(0),
        DISABLE(1),
        NONE(-1);

        private int index;

        NoiseGateStatus(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
