/*
 * Single callback reporting the FMRegionConfig.Region chosen as the FM band.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;

public interface FMBandChangeListener {
    void onFmBandChangeListener(FMRegionConfig.Region region);
}
