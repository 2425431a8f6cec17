/*
 * Gives each settings record type the index that identifies it in the data, and supports reverse
 * lookup from an index. Indexes run from 0 to 28 and then 32 to 34, leaving 29 to 31 unassigned.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import java.util.HashMap;
import java.util.Map;

public enum SettingsType {
    VCM(0),
    CTL(1),
    AGC(2),
    VOXSensitivity(3),
    VOXActivity(4),
    RDS(5),
    ICToPhone(6),
    language(7),
    FMregion(8),
    VOXOpenIC(9),
    VOXPriority(10),
    A2DPOverIC(11),
    hotDial(12),
    FMStation(13),
    FMTemporaryStation(14),
    volumes(15),
    hsType(16),
    hsSerial(17),
    hsSW(18),
    packtalkToogle(19),
    parallelAudio(20),
    languageList(21),
    ppf(22),
    publicHSVersion(23),
    cfpMixing(24),
    cfpSWVersionConfig(25),
    asrConfidence(26),
    cfpSpeechlessASRActive(27),
    fm_props(28),
    hfp_mix(32),
    lr_speakers(33),
    noise_gate(34);

    private int mSettingsType;
    private static Map<Integer, SettingsType> map = new HashMap<>();

    static {
        for (SettingsType type : SettingsType.values()) {
            map.put(type.mSettingsType, type);
        }
    }

    SettingsType(int settingsTypeIndex) {
        mSettingsType = settingsTypeIndex;
    }

    public int getSettingsTypeIndex() {
        return mSettingsType;
    }

    /**
     * Overloads the generated valueOf(String). It returns null for an unassigned code such as 29
     * instead of throwing.
     */
    public static SettingsType valueOf(int code) {
        return map.get(code);
    }
}
