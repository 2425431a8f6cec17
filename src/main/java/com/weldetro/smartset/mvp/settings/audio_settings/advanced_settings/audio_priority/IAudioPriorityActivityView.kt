/*
 * View contract used to show the priority derived from headset configs.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority

import com.weldetro.smartset.base.view.IBaseView

interface IAudioPriorityActivityView : IBaseView {
    fun updateDeviceAudioPriority(audioPriority: AudioPriority)
}
