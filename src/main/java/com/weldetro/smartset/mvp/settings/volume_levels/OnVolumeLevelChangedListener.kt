/*
 * Callback whose activity implementation enables Save, marking the volume edits as unsaved.
 */
package com.weldetro.smartset.mvp.settings.volume_levels

interface OnVolumeLevelChangedListener {

    fun onVolumeSettingsChanged()
}
