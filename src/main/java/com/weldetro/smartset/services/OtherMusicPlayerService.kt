/*
 * Drives whichever other music app is in use by sending media key presses through the system
 * AudioManager, and follows that app's play state through broadcasts that many player apps send.
 * connect registers the receiver for those broadcasts and reports the current state to the
 * listener. sendMusicRequest turns a request into key presses and, when nothing was playing,
 * starts a two-second timer. Any matching broadcast or musicIsStartedDeviceState cancels that
 * timer; if neither comes in time, the listener hears that the other player could not be started.
 */
package com.weldetro.smartset.services

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.CountDownTimer
import android.view.KeyEvent

import com.weldetro.bluetooth.packet.messeges.services.StateType
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.MusicServiceListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState

import java.util.concurrent.TimeUnit

class OtherMusicPlayerService(private val activity: Activity?, private val listener: MusicServiceListener?) : MusicSourcesListener {
    /**
     * The cast is to a non-null type, so a null activity makes construction throw instead of
     * leaving manager null.
     */
    private val manager: AudioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Created on the first connect and reused afterwards, so a later connect registers this same
     * instance again.
     */
    private var musicServiceBroadcastReceiver: OtherPlayerStateBroadcastReceiver? = null
    private val intentFilter: IntentFilter = IntentFilter()
    // Tells the listener the other player could not be started if no state change arrives in time
    private var startMusicDialogTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(2), 1000) {
        // Fires about 2000 ms after start(); the 1000 ms ticks do nothing.
        override fun onFinish() {
            listener?.cantStartOtherPlayer()
            cancel()
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }

    override fun getSongsPlaylist(): ArrayList<SongBean>? = null
    override fun getCurrentSongDuration(): Int? = null
    override fun checkIfPermissionAllowed() = true
    override fun getCurrentSongInfo(): SongBean? = null
    override fun getLastSongDuration(): Int? = -1
    override fun requestPermissionForMusicPlayer() {}
    override fun seekToCurrentPosition(seekPos: Int) {}
    override fun unbindMusicService() {}
    override fun requestFocus() {}
    override fun musicIsStartedDeviceState() {
        // A headset state confirming playback clears the pending failure report, just as a player
        // broadcast does.
        startMusicDialogTimer.cancel()
    }

    override fun playSong(songBean: SongBean) {}
    override fun logInToSpotify() {}
    override fun onSpotifyActivityAuthenticationResult(requestCode: Int, resultCode: Int, intent: Intent?) {}
    override fun trySpotifyConnectionAgain() {}
    override fun checkPermissionStates() {}
    override fun connect() {
        registerBroadCastReciever()
        // Only a playing state is pushed here; when nothing plays, the button state is left as it
        // was before musicSourceConnected is reported.
        if (isMusicPlaying())
            listener?.updatePlayButtonState(PlayButtonState.PLAY)
        listener?.musicSourceConnected()
    }

    private fun registerBroadCastReciever() {
        // A player that sends none of these actions never cancels the timer or updates the button,
        // although the key presses still reach it.
        intentFilter.addAction("com.android.music.playstatechanged")
        intentFilter.addAction("com.htc.music.playstatechanged")
        intentFilter.addAction("fm.last.android.playstatechanged")
        intentFilter.addAction("com.sec.android.app.music.playstatechanged")
        intentFilter.addAction("com.nullsoft.winamp.playstatechanged")
        intentFilter.addAction("com.amazon.mp3.playstatechanged")
        intentFilter.addAction("com.miui.player.playstatechanged")
        intentFilter.addAction("com.real.IMP.playstatechanged")
        intentFilter.addAction("com.sonyericsson.music.playstatechanged")
        intentFilter.addAction("com.rdio.android.playstatechanged")
        intentFilter.addAction("com.samsung.sec.android.MusicPlayer.playstatechanged")
        intentFilter.addAction("com.andrew.apollo.playstatechanged")
        intentFilter.addAction("gonemad.dashclock.music.playstatechanged")
        intentFilter.addAction("com.piratemedia.musicmod.playstatechanged")
        intentFilter.addAction("com.tbig.playerpro.playstatechanged")
        intentFilter.addAction("org.abrantix.rockon.rockonnggl.playstatechanged")
        intentFilter.addAction("com.maxmpz.audioplayer.playstatechanged")
        intentFilter.addAction("com.doubleTwist.androidPlayer.playstatechanged")
        intentFilter.addAction("com.lge.music.playstatechanged")
        intentFilter.addAction("com.soundcloud.android.playback.start")
        intentFilter.addAction("com.soundcloud.android.playback.togglepause")
        intentFilter.addAction("com.soundcloud.android.playback.pause")
        intentFilter.addAction("com.spotify.music.playbackstatechanged")
        intentFilter.addAction("com.spotify.music.metadatachanged")
        intentFilter.addAction("com.spotify.music.queuechanged")
        if (musicServiceBroadcastReceiver == null)
            musicServiceBroadcastReceiver = OtherPlayerStateBroadcastReceiver()
        activity?.registerReceiver(musicServiceBroadcastReceiver, intentFilter)


    }

    override fun sendMusicRequest(request: AudioRequest) {
        // Checked before any key press is sent, so the timer runs only when playback was off, and
        // the player then has two seconds to confirm.
        if (!isMusicPlaying()) {
            startMusicDialogTimer.start()
        }
        // Requests other than these three send no key, though the timer may already have been
        // started above.
        when (request) {
            AudioRequest.PLAY_PAUSE -> playPauseMusic()
            AudioRequest.PREVIOUS -> previousTrack()
            AudioRequest.NEXT -> nextTrack()
            else -> {
            }
        }
    }

    private fun playPauseMusic() {
        // The key follows the current state: while music plays it sends PAUSE, otherwise PLAY. A
        // down event followed by an up event forms one full press.
        val keyCode = if (isMusicPlaying()) KeyEvent.KEYCODE_MEDIA_PAUSE else KeyEvent.KEYCODE_MEDIA_PLAY
        var event = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        manager.dispatchMediaKeyEvent(event)
        event = KeyEvent(KeyEvent.ACTION_UP, keyCode)
        manager.dispatchMediaKeyEvent(event)
    }

    private fun nextTrack() {
        // With nothing playing, next and previous start playback instead of skipping tracks.
        if (isMusicPlaying()) {
            var event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)
            manager.dispatchMediaKeyEvent(event)
            event = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)
            manager.dispatchMediaKeyEvent(event)
        } else
            playPauseMusic()
    }

    private fun previousTrack() {
        if (isMusicPlaying()) {
            var event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
            manager.dispatchMediaKeyEvent(event)
            event = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
            manager.dispatchMediaKeyEvent(event)
        } else
            playPauseMusic()
    }

    override fun unbindAndStopMusicService() {
        // Pauses playback first if it is playing, then removes the receiver, which connect must
        // have registered beforehand.
        if (isMusicPlaying())
            playPauseMusic()
        unregisterServiceBroadcast()
    }

    override fun unregisterServiceBroadcast() {
        activity?.unregisterReceiver(musicServiceBroadcastReceiver)
    }

    override fun isMusicPlaying(): Boolean {
        // isMusicActive covers audio played on this device; when it is false, the headset's last
        // reported state can still count as playing if it shows A2DP streaming. A null
        // currentValue gives false.
        if (manager.isMusicActive)
            return true
        val headsetState = Device.serviceStateDataHolder.currentValue
        return headsetState?.stateType == StateType.headsetA2DPStreaming
    }

    /**
     * Always reports the third-party source, whatever app is actually playing.
     */
    override fun getCurrentMusicSource(): MusicSource = MusicSource.THIRD_PART


    /**
     * An inner class, so it can cancel the enclosing timer and reach the listener.
     */
    inner class OtherPlayerStateBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Any matching action, including metadata or queue changes, cancels the timer. It then
            // re-reads the play state instead of using the intent's extras.
            startMusicDialogTimer.cancel()
            if (isMusicPlaying())
                listener?.updatePlayButtonState(PlayButtonState.PLAY)
            else
                listener?.updatePlayButtonState(PlayButtonState.PAUSE)
        }
    }

}
