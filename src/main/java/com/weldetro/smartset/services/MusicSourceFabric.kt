/*
 * Picks a MusicSourcesListener for the requested source once, at construction, and exposes it as
 * musicSource; a null source falls back to the built-in player.
 */
package com.weldetro.smartset.services

import android.app.Activity
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.MusicServiceListener

class MusicSourceFabric(activity: Activity?, source: MusicSource?, listener: MusicServiceListener?) {
    var musicSourcesListener: MusicSourcesListener

    val musicSource: MusicSourcesListener
        get() = musicSourcesListener

    init {
        // A when used as a value must be exhaustive over MusicSource plus null, so a new enum
        // constant fails to compile until it is mapped here.
        musicSourcesListener = when (source) {
            MusicSource.MUSIC_PLAYER, null -> MusicService(activity, listener)
            MusicSource.SPOTIFY -> SpotifyMusicPlayerService(activity, listener)
            MusicSource.THIRD_PART -> OtherMusicPlayerService(activity, listener)
        }
    }
}
