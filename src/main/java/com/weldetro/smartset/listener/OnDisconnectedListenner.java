/*
 * Callbacks for UI changes on disconnection and on an incompatible app, and for a firmware update,
 * which takes an HSTypeConfig.DeviceType.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;

public interface OnDisconnectedListenner {
    void onUpdateFirmWareUiListener(HSTypeConfig.DeviceType deviceType);
    void onDisconnectedChangeUiListener();
    void onIncompatibleAppUiListener();
}
