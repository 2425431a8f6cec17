/*
 * Holds whether the left and right speakers are swapped, as a three-state LRSpeakerValue. The
 * constructor decodes a received first byte. The no-argument constructor leaves NONE for building
 * an outgoing message, and setValue plus getPayloadData encode the choice as one byte.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class ReverseLRSpeakersConfig extends HeadsetConfigs {

    private LRSpeakerValue value = LRSpeakerValue.NONE;

    public ReverseLRSpeakersConfig(List<Byte> messageList) {
        super(messageList);

        if (mPayloadData.size() != 0) {
            byte deviceValue = mPayloadData.get(0).byteValue();

            // 0 gives NORMAL and 1 gives REVERSED; any other byte becomes NONE, so an unknown code
            // is not an error.
            switch (deviceValue){
                case 0:
                    this.value = LRSpeakerValue.NORMAL;
                    break;
                case 1:
                    this.value = LRSpeakerValue.REVERSED;
                    break;
                default:
                    this.value = LRSpeakerValue.NONE;
                    break;
            }

            Log.d("HeadsetConfigs", "ReverseLRSpeakersConfig value " + value.name());
        }
    }

    public ReverseLRSpeakersConfig() {
    }

    /**
     * Get current LR speaker value
     * @return value
     */
    public LRSpeakerValue getValue() {
        return value;
    }

    /**
     * Set {@link ReverseLRSpeakersConfig} configs for sending
     * @param lrSpeakerValue to set
     */
    public void setValue(LRSpeakerValue lrSpeakerValue) {
        this.value = lrSpeakerValue;
    }

    @Override
    public List<Byte> getPayloadData() {
        // value must not be null; NONE sends its index -1, which is 0xFF as a byte.
        int value = this.value.getIndex();
        List<Byte> values = new ArrayList<>();
        values.add((byte) value);
        return values;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.lr_speakers;
    }

    /**
     * Each index is the byte read from and sent in the payload, and NONE is also the default
     * before any payload is read.
     */
    public enum LRSpeakerValue{
        NORMAL(0),
        REVERSED(1),
        NONE(-1);

        private int index;

        LRSpeakerValue(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
