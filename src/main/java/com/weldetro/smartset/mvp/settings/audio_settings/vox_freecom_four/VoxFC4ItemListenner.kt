/*
 * Click callback that passes the ASR and VOX activity flags for the chosen item.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four

interface VoxFC4ItemListenner {
    fun onVoxItemClick(asrValue: Boolean, voxActivityValue: Boolean)
}
