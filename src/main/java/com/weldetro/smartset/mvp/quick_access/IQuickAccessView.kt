/*
 * View contract for the quick-access screen: set or switch the audio pane by AudioFragmentType,
 * switch the intercom pane between DMC and non-DMC mode, and show battery status.
 */
package com.weldetro.smartset.mvp.quick_access

import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus
import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.mvp.quick_access.audio.AudioFragmentType

interface IQuickAccessView : IBaseView {

    fun onSetupAudioFragment(fragmentType: AudioFragmentType)

    fun changeAudioFragment(audio: AudioFragmentType)

    fun onIntercomModeChange(isDMCMode : Boolean)

    fun onUpdateBatteryState(status: BatteryStatus.Status)

}
