/*
 * Gets the merged settings helper after each settings answer arrives.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;

public interface SettingsResponse {
    void onSuccessSettings(HeadsetConfigsHelper response);
    void onError(Exception e);
}
