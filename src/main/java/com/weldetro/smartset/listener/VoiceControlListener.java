/*
 * Callbacks for updated HeadsetConfigsHelper settings and for enabling or disabling the voice
 * command list.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;

public interface VoiceControlListener {
    void onSuccessSettingsUpdates(HeadsetConfigsHelper headsetConfigData);
    void listOfCommandsEnableDisable(boolean isEnable);
}
