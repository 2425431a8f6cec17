/*
 * Receives the VOX value that VoiceConrolForFreecomFourPlusPresenter derives on every non-null
 * config emission.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX
import com.weldetro.smartset.base.view.IBaseView

interface IVoiceControlForFreecomFourPlusView : IBaseView {
    fun updateVoiceControlValue(value: FreecomFourPlusVOX)
}
