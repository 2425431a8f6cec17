/*
 * Connects an activity's UI listener to a bound local music player service, gated on the
 * read-external-storage permission. connect() creates the AIDLDumper helper, registers a receiver
 * for song-changed, play and pause broadcasts, and binds the service. Once the service is bound,
 * MusicServiceConnection hands the binder to aidlDumper and pushes the initial button state and
 * song info to the listener. Playback requests go through aidlDumper. Broadcasts become listener
 * updates and restart the 100 ms progress loop on the Handler. connect() must run first, because
 * aidlDumper and the receiver stay null until it does.
 */
package com.weldetro.smartset.services

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.media.AudioManager
import android.os.Handler
import android.os.IBinder
import android.util.Log
import com.anthonycr.grant.PermissionsResultAction
import com.weldetro.smartset.music.AIDLDumper
import com.weldetro.smartset.music.PlayerServiceAIDL
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.music.service.MusicPlayerService
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.MusicServiceListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.PermissionsUtils

class MusicService(private var activity: Activity?, private var listener: MusicServiceListener?) : MusicSourcesListener {

    private val serviceConnection = MusicServiceConnection()

    private var audioManager: AudioManager? = null
    private var aidlDumper: AIDLDumper? = null
    private var serviceIntent: Intent? = null
    private var playerService: PlayerServiceAIDL? = null

    /**
     * Handler() with no argument uses the looper of the thread that constructs it. connect()
     * replaces it with one tied to the thread calling connect(), and the progress runnable runs on
     * that thread.
     */
    private var smartSetPlayerHandler = Handler()

    // Reports the playback position every 100 ms while music is playing
    private var mUpdateProgress: Runnable = object : Runnable {
        override fun run() {
            // Each run reschedules itself only while isPlaying is true, so the loop stops after a
            // pause; updateSeekBarProgress starts it again. A negative position is skipped but
            // does not stop the loop.
            val posCurr = aidlDumper?.currentSongPosition

            if (aidlDumper?.isPlaying == true) {
                if (posCurr != null && posCurr >= 0) {
                    listener?.updateProgressDurationInfo(aidlDumper?.currentSongPosition)
                }
                smartSetPlayerHandler.postDelayed(this, 100L)
            }
        }
    }

    private var musicServiceBroadcastReceiver: MusicServiceBroadcastReceiver? = null

    /**
     * aidlDumper is created before the receiver and the binding, because their callbacks read it.
     */
    override fun connect() {
        aidlDumper = AIDLDumper.getInstance(activity)
        audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        smartSetPlayerHandler = Handler()
        registerServiceBroadcast()
        startMusicService()
    }

    /**
     * When the permission is missing, this asks for it and the request is not run. Granting the
     * permission later does not replay the request.
     */
    override fun sendMusicRequest(request: AudioRequest) {
        if (checkIfCanPlaySong()) {
            // If a binding already exists, the bind is skipped, so this only rebinds after an
            // unbind has cleared serviceIntent.
            startMusicService()
            requestFocus()
            when (request) {
                AudioRequest.PLAY_PAUSE -> playStopMusic()
                AudioRequest.PREVIOUS -> previousTrack()
                AudioRequest.NEXT -> nextTrack()
                else -> {}
            }
        } else {
            requestPermission()
        }
    }

    /**
     * Only the binding ends. The receiver stays registered and playback is not paused. Clearing
     * serviceIntent lets the next startMusicService bind again.
     */
    override fun unbindMusicService() {
        try {
            activity?.unbindService(serviceConnection)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        serviceIntent = null
    }

    override fun unbindAndStopMusicService() {
        aidlDumper?.pause()
        aidlDumper?.removeAudioFocus()
        activity?.unregisterReceiver(musicServiceBroadcastReceiver)
        try {
            // Unbinds through the activity that made the binding; an IllegalArgumentException
            // for a connection that is not bound is caught here.
            activity?.unbindService(serviceConnection)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        serviceIntent = null
    }

    override fun unregisterServiceBroadcast() {
        activity?.unregisterReceiver(musicServiceBroadcastReceiver)
    }

    override fun seekToCurrentPosition(seekPos: Int) {
        aidlDumper?.seek(seekPos)
    }

    override fun getCurrentSongInfo(): SongBean? {
        return aidlDumper?.currentSong
    }

    /**
     * Picking the current song toggles pause and resume. Any other song is passed to changeSong.
     * The match uses SongBean's equals.
     */
    override fun playSong(songBean: SongBean) {
        if (aidlDumper?.currentSong == songBean) {
            if (isMusicPlaying()) {
                aidlDumper?.pause()
            } else {
                aidlDumper?.resume()
            }
        } else {
            aidlDumper?.changeSong(songBean)
        }
    }

    override fun getCurrentSongDuration(): Int? {
        return aidlDumper?.duration
    }

    override fun requestFocus() {
        aidlDumper?.requestFocus()
    }

    override fun isMusicPlaying(): Boolean {
        return aidlDumper?.isPlaying == true
    }

    /**
     * lastSongPosition of -1 falls back to the live position. For example, -1 with a current
     * position of 42000 returns 42000, while a lastSongPosition of 15000 returns 15000.
     */
    override fun getLastSongDuration(): Int? {
        val aidlDumpDuration = if (aidlDumper?.lastSongPosition == -1) {
            aidlDumper?.currentSongPosition
        } else aidlDumper?.lastSongPosition
        return aidlDumpDuration
    }

    override fun logInToSpotify() {}

    override fun trySpotifyConnectionAgain() {}

    override fun onSpotifyActivityAuthenticationResult(requestCode: Int, resultCode: Int, intent: Intent?) {}

    override fun requestPermissionForMusicPlayer() {
        requestPermission()
    }

    /**
     * Unlike requestPermission, this never shows a prompt. It only reports the current grant state
     * to the listener, and it binds when the permission is granted.
     */
    override fun checkPermissionStates() {
        if (checkExternalStoragePermission()) {
            startMusicService()
            listener?.accessToMusicPlayerGranted()
        } else listener?.accessToMusicPlayerDenied()
    }

    override fun checkIfPermissionAllowed(): Boolean {
        return checkExternalStoragePermission()
    }

    override fun getCurrentMusicSource(): MusicSource {
        return MusicSource.MUSIC_PLAYER
    }

    override fun getSongsPlaylist(): ArrayList<SongBean>? {
        return aidlDumper?.playList
    }

    override fun musicIsStartedDeviceState() {}

    /**
     * The listener hears musicSourceConnected before the permission check, even when no binding
     * follows.
     */
    private fun startMusicService() {
        listener?.musicSourceConnected()
        if (checkExternalStoragePermission()) {
            // serviceIntent doubles as an "already bound" flag, so repeated calls bind only once.
            // It is cleared on unbinding, so the next call binds again.
            if (serviceIntent == null) {
                val intent = Intent(activity, MusicPlayerService::class.java)
                activity?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                serviceIntent = intent
            }
        }
    }

    /**
     * Toggles playback: pause while playing, otherwise resume or start through
     * playMusicServiceInteraction.
     */
    private fun playStopMusic() {
        if (aidlDumper?.isPlaying == true) {
            aidlDumper?.pause()
        } else {
            playMusicServiceInteraction()
        }
    }

    private fun previousTrack() {
        aidlDumper?.previous()
    }

    private fun nextTrack() {
        aidlDumper?.next()
    }

    private fun checkIfCanPlaySong(): Boolean {
        return checkExternalStoragePermission()
    }

    private fun checkExternalStoragePermission(): Boolean {
        return PermissionsUtils.checkPermission(activity, PermissionType.READ_EXTERNAL_STORAGE)
    }

    /**
     * An already granted permission skips the dialog and takes the same path as onGranted.
     */
    private fun requestPermission() {
        if (checkExternalStoragePermission()) {
            startMusicService()
            listener?.accessToMusicPlayerGranted()
            return
        }
        PermissionsUtils.askPermission(activity, object : PermissionsResultAction() {
            override fun onGranted() {
                startMusicService()
                listener?.accessToMusicPlayerGranted()
            }

            override fun onDenied(permission: String) {
                listener?.accessToMusicPlayerDenied()
            }
        }, PermissionType.READ_EXTERNAL_STORAGE)
    }

    /**
     * A current song whose id is not -1 is resumed. A null song, or one with id -1, falls through
     * to play().
     */
    private fun playMusicServiceInteraction() {
        val currentSong = aidlDumper?.currentSong
        if (currentSong != null && currentSong.id.toInt() != -1) {
            aidlDumper?.resume()
        } else {
            aidlDumper?.play()
        }
    }

    /**
     * Called when playback is running, from the play broadcast or from isPlaying at connection,
     * and sends PlayButtonState.PLAY.
     */
    private fun updatePauseBtnState() {
        listener?.updatePlayButtonState(PlayButtonState.PLAY)
    }

    /**
     * Pending runs are removed before posting, so repeated play or song-changed events keep one
     * 100 ms loop instead of stacking several.
     */
    private fun updateSeekBarProgress() {
        mUpdateProgress.let {
            smartSetPlayerHandler.removeCallbacks(it)
        }

        smartSetPlayerHandler.postDelayed(mUpdateProgress, 100L)
    }

    /**
     * Called when playback is not running, from the pause broadcast or at connection, and sends
     * PlayButtonState.PAUSE.
     */
    private fun updatePlayBtnState() {
        listener?.updatePlayButtonState(PlayButtonState.PAUSE)
    }

    /**
     * Restarts the progress loop and then sends the new song to the listener.
     */
    private fun refreshSongInfo(songBean: SongBean) {
        updateSeekBarProgress()
        listener?.updateSongInfo(songBean)
    }

    /**
     * An index of -1, a null playlist or an empty playlist leaves the song info unchanged.
     * Otherwise the song at aidlDumper's index is refreshed.
     */
    private fun checkSongState() {
        if (aidlDumper?.index != -1) {
            val playList = aidlDumper?.playList
            if (playList != null) {
                if (playList.size != 0) {
                    refreshSongInfo(playList[aidlDumper?.index!!])
                }
            }
        }
    }

    /**
     * The receiver is registered on the activity, so unregisterServiceBroadcast and
     * unbindAndStopMusicService must go through that same activity.
     */
    private fun registerServiceBroadcast() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.weldetro.smartsetapp.songchanged")
        intentFilter.addAction("com.weldetro.smartsetapp.play")
        intentFilter.addAction("com.weldetro.smartsetapp.pause")
        musicServiceBroadcastReceiver = MusicServiceBroadcastReceiver()
        activity?.registerReceiver(musicServiceBroadcastReceiver, intentFilter)
    }

    private inner class MusicServiceConnection : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // setService must come before onServiceBinded and the reads below, which go through
            // the service now held by aidlDumper.
            aidlDumper?.setService(PlayerServiceAIDL.Stub.asInterface(iBinder))
            playerService = aidlDumper?.service
            aidlDumper?.onServiceBinded()
            if (aidlDumper?.isPlaying == true) updatePauseBtnState() else updatePlayBtnState()
            // Songs are fetched only when aidlDumper has no playlist yet, so reconnecting does not
            // fetch them again.
            if (aidlDumper?.playList == null) {
                aidlDumper?.fetchAllSongs()
            }
            if (playerService != null) {
                checkSongState()
            }
        }

        /**
         * Clears only the local reference. Under Android's binding rules the binding stays in
         * place and onServiceConnected runs again if the service comes back.
         */
        override fun onServiceDisconnected(componentName: ComponentName) {
            playerService = null
            Log.e("MusicService", "Service Disconnected")
        }

    }

    inner class MusicServiceBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when {
                // A song change reads the current song from aidlDumper, then refreshes the
                // listener and restarts the progress loop.
                intent.action.equals("com.weldetro.smartsetapp.songchanged") -> {
                    val currentSong = aidlDumper?.currentSong
                    refreshSongInfo(currentSong!!)
                }
                // Play updates the button and restarts the progress loop. Pause only updates the
                // button, and the loop ends on its own once isPlaying turns false.
                intent.action.equals("com.weldetro.smartsetapp.play") -> {
                    updatePauseBtnState()
                    updateSeekBarProgress()
                }
                intent.action.equals("com.weldetro.smartsetapp.pause") -> {
                    updatePlayBtnState()
                }
            }
        }
    }
}
