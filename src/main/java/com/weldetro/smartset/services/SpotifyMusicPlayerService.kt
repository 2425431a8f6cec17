/*
 * Controls the Spotify app through the App Remote SDK and reports its playback to a
 * MusicServiceListener. A connection starts from connect, from a retry, or when the login activity
 * returns. Once connected, a player-state subscription feeds each state event into seek, button,
 * position, song-info and progress-loop updates. Requests from sendMusicRequest check the
 * connection first and then call the player API. Between state events, a Handler loop moves the
 * stored position forward so the progress display keeps moving; unbindAndStopMusicService stops
 * that loop and disconnects.
 */
package com.weldetro.smartset.services

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.util.Log

import com.weldetro.smartset.R
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.MusicServiceListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.spotify.android.appremote.api.ConnectionParams
import com.spotify.android.appremote.api.Connector
import com.spotify.android.appremote.api.SpotifyAppRemote
import com.spotify.android.appremote.api.error.CouldNotFindSpotifyApp
import com.spotify.android.appremote.api.error.LoggedOutException
import com.spotify.android.appremote.api.error.NotLoggedInException
import com.spotify.android.appremote.api.error.OfflineModeException
import com.spotify.android.appremote.api.error.UnsupportedFeatureVersionException
import com.spotify.android.appremote.api.error.UserNotAuthorizedException
import com.spotify.protocol.types.Image
import com.spotify.protocol.types.PlayerState
import com.spotify.sdk.android.authentication.AuthenticationClient
import com.spotify.sdk.android.authentication.AuthenticationRequest
import com.spotify.sdk.android.authentication.AuthenticationResponse

import java.util.ArrayList

class SpotifyMusicPlayerService(private val activity: Activity?, private val listener: MusicServiceListener?) : MusicSourcesListener {
    /**
     * Passed to the login activity and checked again in onSpotifyActivityAuthenticationResult, so
     * only results carrying this code start a reconnect.
     */
    private val REQUEST_CODE = 1337
    /**
     * Used both as the tick delay in milliseconds and as the amount added per tick, so one tick
     * roughly matches real elapsed time: a position of 10000 becomes 10500 after one tick.
     */
    private val LOOP_DURATION = 500
    private var songBean: SongBean? = null
    private var mSpotifyAppRemote: SpotifyAppRemote? = null
    private var connectionParams: ConnectionParams? = null
    private var isSpotifyPlaying = false
    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructs
     * this service.
     */
    private val mHandler = Handler()
    /**
     * Last known position in milliseconds, set by state events, loop ticks and seeks;
     * getLastSongDuration returns it.
     */
    private var playBackPosition = 0
    // Advances the shown progress locally between player state events
    private val mSeekRunnable: Runnable = object : Runnable {
        override fun run() {
            updateProgressDuration(playBackPosition + LOOP_DURATION)
            // The runnable reposts itself, so it keeps ticking until removeCallbacks is called
            // with it.
            mHandler.postDelayed(this, LOOP_DURATION.toLong())
        }
    }

    override fun connect() {
        makeConnectionWithSpotify()
    }

    override fun onSpotifyActivityAuthenticationResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_CODE) {
            makeConnectionWithSpotify()
        }
    }

    override fun logInToSpotify() {
        openLoginSpotifyActivity()
    }

    override fun trySpotifyConnectionAgain() {
        makeConnectionWithSpotify()
    }

    private fun makeConnectionWithSpotify() {
        // Marks that a connection attempt is under way; both connected() and onFailure reset it to
        // false.
        listener?.connectToSpotify(true)
        // The parameters are rebuilt on every attempt, and showAuthView(true) lets the Spotify app
        // show its own authorization prompt.
        connectionParams = ConnectionParams.Builder(activity?.getString(R.string.spotify_client_id))
            .setRedirectUri(activity?.getString(R.string.spotify_redirect_uri))
            .showAuthView(true)
            .build()
        SpotifyAppRemote.connect(activity, connectionParams, object : Connector.ConnectionListener {
            override fun onConnected(spotifyAppRemote: SpotifyAppRemote) {
                mSpotifyAppRemote = spotifyAppRemote
                connected() }

            override fun onFailure(throwable: Throwable) {
                listener?.connectToSpotify(false)
                Log.e("SpotifyService", throwable.message, throwable)
                // Maps each SDK exception to one listener callback; the three login-related
                // exceptions share userIsNotLoggedIn, and any other failure goes to
                // undefinedConnectionError.
                when (throwable) {
                    is CouldNotFindSpotifyApp -> {
                        listener?.couldNotFindSpotifyApp()
                    }
                    is NotLoggedInException, is UserNotAuthorizedException, is LoggedOutException -> {
                        listener?.userIsNotLoggedIn()
                    }
                    is OfflineModeException -> {
                        listener?.userIsOffline()
                    }
                    is UnsupportedFeatureVersionException -> {
                        listener?.notSupportedSpotifyVersion()
                    }
                    else -> {
                        listener?.undefinedConnectionError()
                    }
                }
            }
        })
    }

    private fun openLoginSpotifyActivity() {
        AuthenticationClient.openLoginActivity(activity, REQUEST_CODE, authenticationRequest)
    }

    /**
     * The getter builds a new token-type request with only the streaming scope every time it is
     * read.
     */
    private val authenticationRequest: AuthenticationRequest
        get() = AuthenticationRequest.Builder(activity?.getString(R.string.spotify_client_id), AuthenticationResponse.Type.TOKEN, activity?.getString(R.string.spotify_redirect_uri))
        .setShowDialog(false)
        .setScopes(arrayOf("streaming"))
        .build()

    private fun connected() {
        listener?.connectToSpotify(false)
        listener?.musicSourceConnected()
        // The callback runs for each player state change. Setting the position before
        // updateProgressState means a restarted loop counts forward from the reported position.
        mSpotifyAppRemote?.playerApi?.subscribeToPlayerState()?.setEventCallback { playerState->
            checkIfUserCanSeek(playerState.playbackRestrictions.canSeek)
            updatePlayBackButtonState(playerState)
            updateProgressDuration(playerState.playbackPosition.toInt())
            updateSongInfo(playerState)
            updateProgressState(playerState)
        }
    }

    private fun startConnectionIfUserNotConnected() {
        // True when no remote exists yet or when the stored one reports it is no longer connected.
        if (mSpotifyAppRemote == null || (mSpotifyAppRemote != null && (mSpotifyAppRemote?.isConnected == false))) {
            makeConnectionWithSpotify()
        }
    }

    private fun checkIfUserCanSeek(canSeek: Boolean) {
        listener?.checkIfUserCanSeek(canSeek)
    }

    private fun userCantSkipNextSong() {
        listener?.updateUserCantSkipNext()
    }
                                                                                 
    private fun userCantSkipPrevSong() {
        listener?.updateUserCantSkipPrev()
    }

    private fun updateProgressState(playerState: PlayerState) {
        // A positive playback speed counts as playing and starts the loop; a speed of zero or
        // below stops it.
        if (playerState.playbackSpeed > 0) {
            unpauseStateForSongProgress()
        } else {
            pauseStateForSongProgress()
        }
    }

    private fun updatePlayBackButtonState(playerState: PlayerState) {
        // Kept for isMusicPlaying; a paused player maps to PlayButtonState.PAUSE and a playing one
        // to PLAY.
        isSpotifyPlaying = !playerState.isPaused
        if (playerState.isPaused) {
            listener?.updatePlayButtonState(PlayButtonState.PAUSE)
        } else {
            listener?.updatePlayButtonState(PlayButtonState.PLAY)
        }
    }

    private fun updateSongInfo(playerState: PlayerState) {
        val track = playerState.track
        if (track != null) {
            val bean = SongBean(track.name, track.artist.name, track.duration.toInt())
            // The listener update and cover request run only when the new bean is unequal to the
            // stored one, so repeated events for an unchanged bean send nothing.
            if (songBean != bean) {
                songBean = bean
                if (songBean != null) listener?.updateSongInfo(songBean!!)
                // The cover image arrives asynchronously and is stored on the bean and sent only
                // if it differs from the bitmap already held.
                mSpotifyAppRemote?.let {  remoteApp ->
                    remoteApp.imagesApi?.getImage(track.imageUri, Image.Dimension.MEDIUM)?.setResultCallback { bitmap ->
                        if (songBean?.albumBitmap != bitmap) {
                            songBean?.albumBitmap = bitmap
                            listener?.updateCoverImage(bitmap)
                        }
                    }
                }

            }
        } else {
            // No track loaded: start a default playlist
            mSpotifyAppRemote?.let { remoteApp ->
                remoteApp.playerApi?.play("spotify:playlist:2l0wQVzntXH5CrPRJcRPU6")
            }
        }
    }

    private fun updateProgressDuration(position: Int) {
        // Stores the position so the next loop tick adds LOOP_DURATION to this value.
        playBackPosition = position
        listener?.updateProgressDurationInfo(position)
    }

    private fun playPausePlayer() {
        // Reads the current state asynchronously and then does the opposite: resume when paused,
        // pause when playing.
        mSpotifyAppRemote?.let { remoteApp ->
            remoteApp.playerApi?.playerState?.setResultCallback { state->
                if (state.isPaused) {
                    remoteApp.playerApi?.resume()
                } else {
                    remoteApp.playerApi?.pause()
                }
            }
        }
    }

    private fun nextSongPlay() {
        mSpotifyAppRemote?.let {  remoteApp ->
            remoteApp.playerApi?.skipNext()
        }
        // After the skip call, the current state is read, and the listener is told when the
        // restrictions forbid skipping next.
        mSpotifyAppRemote?.let { remoteApp ->
            remoteApp.playerApi?.playerState?.setResultCallback { state->
                if (!state.playbackRestrictions.canSkipNext) {
                  userCantSkipNextSong()
                }
            }
        }
    }

    private fun prevSongPlay() {
        mSpotifyAppRemote?.let {  remoteApp ->
            remoteApp.playerApi?.skipPrevious()
        }
        // Same pattern as nextSongPlay, checking canSkipPrev after skipPrevious.
        mSpotifyAppRemote?.let { remoteApp ->
            remoteApp.playerApi?.playerState?.setResultCallback { state->
                if (!state.playbackRestrictions.canSkipPrev) {
                    userCantSkipPrevSong()
                }
            }
        }
    }

    override fun sendMusicRequest(request: AudioRequest) {
        // Connecting is asynchronous, so the request below goes only to the remote already stored;
        // when there is none, the ?.let blocks skip it.
        startConnectionIfUserNotConnected()
        when (request) {
            AudioRequest.PLAY_PAUSE -> {
                playPausePlayer()
            }
            AudioRequest.PREVIOUS -> {
                prevSongPlay()
            }
            AudioRequest.NEXT -> {
                nextSongPlay()
            }
            else -> {
            }
        }
    }

    override fun unbindMusicService() {

    }

    override fun checkPermissionStates() {

    }

    /**
     * Null until the first state event that carries a track.
     */
    override fun getCurrentSongInfo(): SongBean? {
        return songBean
    }

    override fun playSong(songBean: SongBean) {

    }

    override fun requestFocus() {

    }

    override fun getCurrentSongDuration(): Int? {
        return 0
    }

    override fun isMusicPlaying(): Boolean {
        // Reflects the paused flag from the most recent player state event.
        return isSpotifyPlaying
    }

    override fun getLastSongDuration(): Int? {
        return playBackPosition
    }

    override fun requestPermissionForMusicPlayer() {

    }

    override fun getCurrentMusicSource(): MusicSource {
        return MusicSource.SPOTIFY
    }

    override fun unregisterServiceBroadcast() {

    }

    override fun seekToCurrentPosition(seekPos: Int) {
        // Set right away so loop ticks continue from the seek point before the next state event
        // arrives.
        playBackPosition = seekPos
        mSpotifyAppRemote?.let { remoteApp ->
            remoteApp.playerApi?.seekTo(seekPos.toLong())
        }
    }

    override fun musicIsStartedDeviceState() {

    }

    override fun getSongsPlaylist(): ArrayList<SongBean> {
        return  arrayListOf()
    }

    override fun unbindAndStopMusicService() {
        // The loop is stopped before disconnecting, so no further position updates reach the
        // listener.
        pauseStateForSongProgress()
        SpotifyAppRemote.disconnect(mSpotifyAppRemote)
    }

    override fun checkIfPermissionAllowed(): Boolean {
        return true
    }

    private fun unpauseStateForSongProgress() {
        // Removing before posting keeps at most one tick pending, so repeated playing events do
        // not stack loops that would advance progress faster than real time.
        mHandler.removeCallbacks(mSeekRunnable)
        mHandler.postDelayed(mSeekRunnable, LOOP_DURATION.toLong())
    }

    private fun pauseStateForSongProgress() {
        mHandler.removeCallbacks(mSeekRunnable)
    }
}
