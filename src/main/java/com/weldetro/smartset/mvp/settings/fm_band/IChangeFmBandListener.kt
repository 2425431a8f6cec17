/*
 * Callback through which a list row reports the FM band the user tapped.
 */
package com.weldetro.smartset.mvp.settings.fm_band

import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig

interface IChangeFmBandListener {

    fun onFmBandChangeListener(fmBand: FMRegionConfig.Region)

}
