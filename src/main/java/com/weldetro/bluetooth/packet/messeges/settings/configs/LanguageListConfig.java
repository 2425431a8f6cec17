/*
 * Builds the list of languages a headset offers from a received message. Its getSettingsPayload
 * override cuts the language bytes out of the whole message and sets mRecordDataSize. The
 * constructor maps each byte of mPayloadData to a Language, using the same codes as the single
 * language setting.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.Language;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class LanguageListConfig extends HeadsetConfigs {

    private List<Language> mLanguageList = new ArrayList<>();

    public LanguageListConfig(List<Byte> messageList) {
        super(messageList);


        if (mPayloadData != null) {
            if (mPayloadData.size() != 0) {

                // Order is kept and a repeated code is added again, while a byte that matches no
                // case is skipped, so the list can be shorter than the payload.
                for (byte value : mPayloadData) {
                    switch (value) {
                        case 0:
                            mLanguageList.add(Language.ENGLISH_US);
                            break;
                        case 20:
                            mLanguageList.add(Language.SPANISH);
                            break;
                        case 40:
                            mLanguageList.add(Language.FRENCH);
                            break;
                        case 60:
                            mLanguageList.add(Language.DEUTSCH);
                            break;
                        case 80:
                            mLanguageList.add(Language.ITALIAN);
                            break;
                        case 100:
                            mLanguageList.add(Language.PORTUGUESE);
                            break;
                        case 120:
                            mLanguageList.add(Language.DUTCH);
                            break;
                        // Negative cases are codes above 127 in signed form, for example -116 for
                        // 140.
                        case -116:
                            mLanguageList.add(Language.RUSSIAN);
                            break;
                        case -36:
                            mLanguageList.add(Language.ENGLISH_UK);
                            break;
                        case -56:
                            mLanguageList.add(Language.HEBREW);
                            break;
                        case -76:
                            mLanguageList.add(Language.CHINNESE);
                            break;
                        case -96:
                            mLanguageList.add(Language.JAPANESE);
                            break;
                    }
                }
                Log.d("HeadsetConfigs","LanguageListConfig " + mLanguageList.toString());

            }
        }
    }

    @Override
    protected List<Byte> getSettingsPayload(List<Byte> allMessageData) {
        // The byte at index 4 plus two becomes the record size; a value of 5 there gives 7.
        mRecordDataSize = allMessageData.get(4).byteValue()+1+1;//+1 for 4 index , +1 for 0  index
        // The byte at index 1 acts as a language count: with 3 there, dynamicIndex is 4 and the
        // sublist covers indices 2 to 4, three bytes. A count of 0 or a negative byte gives null
        // instead.
        int dynamicIndex = allMessageData.get(1).byteValue()+1;
        if((dynamicIndex)>=2 /*index 0*/) {
            // subList returns a view backed by allMessageData, not a copy.
            return allMessageData.subList(2, dynamicIndex + 1 /*index + 1*/ );
        }
        return null;
    }

    /**
     * Get current languages list
     * @return list of languages
     */
    public List<Language> getLanguageList() {
        // Returns the live list, so changes by the caller show up in this object.
        return mLanguageList;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.languageList;
    }

}
