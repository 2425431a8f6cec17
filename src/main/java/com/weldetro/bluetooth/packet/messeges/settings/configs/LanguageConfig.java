/*
 * Maps the headset's one-byte language code to a Language value when a message is received, and
 * turns a chosen Language back into one byte for sending. The constructor reads the received
 * payload; setConfig replaces the value before getPayloadData is called.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.Language;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class LanguageConfig extends HeadsetConfigs {

    private Language mLanguage;

    public LanguageConfig(List<Byte> messageList) {
        super(messageList);

        if (mPayloadData != null) {
            if (mPayloadData.size() != 0) {
                // Only the first payload byte is read; the Byte is unboxed for the switch, and
                // codes not listed fall back to ENGLISH_US.
                switch (mPayloadData.get(0)) {
                    case 0:
                        mLanguage = Language.ENGLISH_US;
                        break;
                    case 20:
                        mLanguage = Language.SPANISH;
                        break;
                    case 40:
                        mLanguage = Language.FRENCH;
                        break;
                    case 60:
                        mLanguage = Language.DEUTSCH;
                        break;
                    case 80:
                        mLanguage = Language.ITALIAN;
                        break;
                    case 100:
                        mLanguage = Language.PORTUGUESE;
                        break;
                    case 120:
                        mLanguage = Language.DUTCH;
                        break;
                    // Bytes are signed, so the negative cases are codes above 127 in signed form:
                    // -116 is 140, -96 is 160, -76 is 180, -56 is 200 and -36 is 220, continuing
                    // the steps of 20.
                    case -116:
                        mLanguage = Language.RUSSIAN;
                        break;
                    case -36:
                        mLanguage = Language.ENGLISH_UK;
                        break;
                    case -56:
                        mLanguage = Language.HEBREW;
                        break;
                    case -76:
                        mLanguage = Language.CHINNESE;
                        break;
                    case -96:
                        mLanguage = Language.JAPANESE;
                        break;
                    default:
                        mLanguage = Language.ENGLISH_US;
                }
                Log.d("HeadsetConfigs","LanguageConfig " + mLanguage.name());
            }
        }
    }

    /**
     * Set {@link LanguageConfig} configs for sending
     * @param language to set
     */
    public void setConfig(Language language){
        mLanguage = language;
    }

    @Override
    public List<Byte> getPayloadData() {
        // mLanguage is still null unless a non-empty payload was received or setConfig was called,
        // so one of them must come first or this call fails.
        List<Byte> value = new ArrayList<>();
        value.add((byte) mLanguage.getValue());
        return value;
    }

    /**
     * Get current language value
     * @return language
     */
    public Language getLanguage() {
        return mLanguage;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.language;
    }
}
