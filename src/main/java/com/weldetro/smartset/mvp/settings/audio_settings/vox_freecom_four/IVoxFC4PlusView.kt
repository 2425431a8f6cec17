/*
 * View contract for the VOX screen: it fills the list of selectable FreecomFourPlusVOX modes and
 * marks the mode currently configured on the headset.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four

import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX
import com.weldetro.smartset.base.view.IBaseView

import java.util.ArrayList

interface IVoxFC4PlusView : IBaseView {
    fun updateFC4PlusVoxList(list: ArrayList<FreecomFourPlusVOX>)
    fun updateCurrentFC4PlusVoxValue(value: FreecomFourPlusVOX)
}
