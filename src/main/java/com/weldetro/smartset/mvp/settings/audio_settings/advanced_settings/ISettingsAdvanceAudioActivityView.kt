/*
 * Declares the callbacks the advanced audio settings presenter uses to push headset state into its
 * screen: noise gate, mobile channel mix, left/right speaker reversal, and whether the audio
 * priority section appears.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings

import com.weldetro.bluetooth.packet.messeges.settings.configs.HFPMixConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig
import com.weldetro.smartset.base.view.IBaseView

interface ISettingsAdvanceAudioActivityView : IBaseView {
   fun updateNoiseGateStatus(status: NoiseGateActivationConfig.NoiseGateStatus)
   fun updateMobileChannelMixState(state: HFPMixConfig.HFPMixStatus)
   fun updateReverseSpeakersState(state: ReverseLRSpeakersConfig.LRSpeakerValue)
   fun showAudioPrioritySectionIfAvailable(isEnabled: Boolean)
}
