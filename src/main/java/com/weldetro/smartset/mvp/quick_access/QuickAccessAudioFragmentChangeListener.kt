/*
 * Lets an audio fragment ask its host to show music or radio instead.
 */
package com.weldetro.smartset.mvp.quick_access

interface QuickAccessAudioFragmentChangeListener {
    fun triggerMusic()
    fun triggerRadio()
}
