/*
 * Receives the on/off state chosen by VoiceConrolSwitcherPresenter's observer.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import com.weldetro.smartset.base.view.IBaseView

interface IVoiceControlSwitcherView : IBaseView {
    fun updateVoiceControlValue(isEnable: Boolean)
}
