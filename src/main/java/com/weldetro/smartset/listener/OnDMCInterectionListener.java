/*
 * Callbacks that deliver DMC updates: riders in range, group records, mute and bridge state, call
 * activity, and unicast changes.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;

import java.util.List;

public interface OnDMCInterectionListener {
    /**
     * Receives one list holding the rider ids for a range update.
     */
    void onRidersRangeChangeListener(List<Integer> riderId);
    void onGroupRecordGhangeListener(List<Rider> ridersList);
    void onMuteGroupChangeStateListener(DMCRecord.State state);
    void onBridgeChangeStateListener(HeadsetStateHelper state);
    void onOutGoingIncomingCallActive();
    void onOutGoingCallUnActive();
    void onUnicastChangeListener(DMCUnicastService model);
}
