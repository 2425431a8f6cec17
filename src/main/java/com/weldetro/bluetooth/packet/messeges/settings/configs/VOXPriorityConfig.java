/*
 * Decodes the VOX priority setting from the first payload byte into one of three channels, which
 * getChannel returns. Bytes 0, 1 and 2 map to A, B and C in that order.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class VOXPriorityConfig extends HeadsetConfigs {

    private Channel mChannel;

    public VOXPriorityConfig(List<Byte> payloadData) {
        super(payloadData);

        // An empty payload returns before decoding, leaving mChannel null and skipping the log.
        if (mPayloadData.size() == 0) {
            return;
        }

        byte channel = mPayloadData.get(0);

        switch (channel) {
            case 0:
                mChannel = Channel.A;
                break;
            case 1:
                mChannel = Channel.B;
                break;
            case 2:
                mChannel = Channel.C;
                break;
        }

        // When the channel is null it is logged as "null" and the config still builds.
        Log.d(HeadsetConfigs.class.getSimpleName(), "VOXPriorityConfig " + mChannel);
    }

    public Channel getChannel() {
        return mChannel;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VOXPriority;
    }

    /**
     * The declared order matches the byte values, so A is 0, B is 1 and C is 2.
     */
    public enum Channel {
        A,
        B,
        C
    }
}
