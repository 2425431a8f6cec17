/*
 * View contract the presenter uses to push the headset's current FM band into the screen.
 */
package com.weldetro.smartset.mvp.settings.fm_band

import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig
import com.weldetro.smartset.base.view.IBaseView

interface ISettingsFMBandView: IBaseView {

    fun onSelectedFMBandChange(fmBand: FMRegionConfig.Region)

}
