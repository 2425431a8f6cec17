/*
 * Callback contract through which a music service reports to its listener: track data, cover,
 * play-button state, seek and skip limits, player access and connection outcomes. Several
 * callbacks match IMusicView methods by name and parameters.
 */
package com.weldetro.smartset.mvp.quick_access.audio

import android.graphics.Bitmap
import com.weldetro.smartset.music.model.SongBean

interface MusicServiceListener {

    fun updateUserCantSkipNext()

    fun updateUserCantSkipPrev()

    fun updateProgressDurationInfo(currentDuration: Int?)

    fun updateSongInfo(song: SongBean)

    fun undefinedConnectionError()

    fun userIsOffline()

    fun couldNotFindSpotifyApp()

    fun connectToSpotify(show: Boolean)

    fun accessToMusicPlayerGranted()

    fun accessToMusicPlayerDenied()

    fun userIsNotLoggedIn()

    fun updateCoverImage(bitmap: Bitmap)

    fun updatePlayButtonState(state: PlayButtonState)

    fun notSupportedSpotifyVersion()

    fun cantStartOtherPlayer()

    fun checkIfUserCanSeek(canSeek: Boolean)

    fun musicSourceConnected()

}
