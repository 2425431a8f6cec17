/*
 * Lists twelve headset modules, each taking its type value from the matching CAIPProtocol constant
 * rather than from its ordinal, so reordering the constants here does not change the values they
 * carry.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.CAIPProtocol;

/**
 * Modules of the headset state message; the index is the type byte that starts each record.
 */
public enum ModuleType {
    HFP(CAIPProtocol.MODULE_HFP),
    IC(CAIPProtocol.MODULE_IC),
    A2DP(CAIPProtocol.MODULE_A2DP),
    AUX(CAIPProtocol.MODULE_AUX),
    MUSIC_SHARING(CAIPProtocol.MODULE_MUSIC_SHARING),
    FM_SHARING(CAIPProtocol.MODULE_FM_SHARING),
    FM(CAIPProtocol.MODULE_FM),
    DMC(CAIPProtocol.MODULE_DMC),
    DMC_UNICAST(CAIPProtocol.MODULE_DMC_UNICAST),
    BRIDGE(CAIPProtocol.MODULE_BRIDGE),
    /**
     * Active grouping and the unicast module are separate types from DMC, each with its own
     * constant.
     */
    DMC_ACTIVE_GROUPING(CAIPProtocol.MODULE_DMC_ACTIVE_GROUPING),
    EQUALIZER(CAIPProtocol.MODULE_EQUALIZER);

    private final int mModuleTypeIndex;

    ModuleType(int moduleTypeIndex) {
        mModuleTypeIndex = moduleTypeIndex;
    }

    public int getModuleTypeIndex() {
        return mModuleTypeIndex;
    }
}
