/*
 * Like the music/radio switch, but for the WITHOUT_IC audio types.
 */
package com.weldetro.smartset.mvp.quick_access

interface QuickAccessAudioWithoutICFragmentChangeListener {
    fun triggerMusicWithoutIC()
    fun triggerRadioWithoutIC()
}
