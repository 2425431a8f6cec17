/*
 * Callbacks carrying the new VolumesConfig after a volume change and the VCMConfig after an audio
 * announcement change.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.settings.configs.VCMConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VolumesConfig;

public interface VolumeChangeListener {
    void onVolumeChangedListener(VolumesConfig volumesConfig);

    void onAudioAnnouncementsChangedListener(VCMConfig vcmConfig);
}
