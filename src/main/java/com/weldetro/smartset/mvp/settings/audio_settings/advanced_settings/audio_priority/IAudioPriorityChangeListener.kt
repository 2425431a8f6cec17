/*
 * Callback that reports an AudioPriority chosen by the user.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority

interface IAudioPriorityChangeListener {
    fun onAudioPriorityChanged(audioPriority: AudioPriority)
}
