package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class PublicHSVersionConfig extends HeadsetConfigs {


    private static final int FIRST_PART_OFFSET = 1;
    private static final int SECOND_PART_OFFSET = 3;


    private Double mVersion;

    public PublicHSVersionConfig(List<Byte> messageList) {
        super(messageList);

        // Needs at least 4 bytes whenever the payload is non-empty, or the get at index 3 throws.
        // An empty payload leaves mVersion null.
        if (mPayloadData.size() != 0) {

            int firstPart = mPayloadData.get(FIRST_PART_OFFSET) & 0xFF;
            int secondPart = mPayloadData.get(SECOND_PART_OFFSET) & 0xFF;

            // Joins two unsigned bytes as text, so 2 and 15 give 2.15, while 2 and 5 give 2.5, and
            // 2.50 and 2.5 cannot be told apart.
            mVersion = Double.parseDouble(firstPart+"."+secondPart);
            Log.d("HeadsetConfigs", "PublicHSVersionConfig " + mVersion);
        }



    }


    /**
     * Get current public HS version value
     * @return version
     */
    public Double getVersion() {
        return mVersion;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.publicHSVersion;
    }

}
