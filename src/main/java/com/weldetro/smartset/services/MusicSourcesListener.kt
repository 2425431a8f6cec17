/*
 * Contract for the music sources that MusicSourceFabric creates. Callers use it to drive playback,
 * permissions and the service lifecycle without knowing which source is active. Spotify-specific
 * calls are part of every source's contract, and MusicService implements them as empty bodies.
 * Nullable returns let a source report no song, duration or playlist.
 */
package com.weldetro.smartset.services

import android.content.Intent
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.mvp.music.music_source.MusicSource

interface MusicSourcesListener {

    fun logInToSpotify()
    fun trySpotifyConnectionAgain()
    fun onSpotifyActivityAuthenticationResult(requestCode: Int, resultCode: Int, intent: Intent?)
    fun connect()
    fun requestPermissionForMusicPlayer()
    fun checkPermissionStates()
    fun checkIfPermissionAllowed(): Boolean
    fun getCurrentMusicSource(): MusicSource
    fun sendMusicRequest(request: AudioRequest)
    fun musicIsStartedDeviceState()
    fun unbindMusicService()
    fun unbindAndStopMusicService()
    fun unregisterServiceBroadcast()
    fun seekToCurrentPosition(seekPos: Int)
    fun getCurrentSongInfo(): SongBean?
    fun playSong(songBean: SongBean)
    fun getCurrentSongDuration(): Int?
    fun requestFocus()
    fun isMusicPlaying(): Boolean
    fun getLastSongDuration(): Int?
    fun getSongsPlaylist(): ArrayList<SongBean>?
}
