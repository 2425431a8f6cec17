/*
 * Callbacks for channel pairing and state changes. Two pairing callbacks pass the
 * O2OConnectivityService, and channelStateChanged pairs a channel id with its new StateType.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

public interface OnChannelStateListener {
    void channelPairingStateActive(O2OConnectivityService service);
    void channelPairingStateUnActive();
    void channelPairingStateDisable(O2OConnectivityService service);
    void channelStateChanged(int channelId, StateType stateType);
    void disableButtonsInteractions(boolean isEnableInteraction);
    void disconnectByConference();
}
