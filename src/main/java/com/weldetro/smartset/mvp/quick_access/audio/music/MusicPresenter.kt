/*
 * Connects a music source service to the headset's state and to the music view. initMusicService
 * builds the source with MusicSourceFabric and connects it. It then subscribes four observers to
 * Device and MusicSourceUtils live-data holders, and these observers refresh the sharing UI and
 * the play button from the latest headset snapshot. User actions are checked against call, FM and
 * sharing state before they reach musicService or the Device operation queue. Callbacks from the
 * service are forwarded to the view, and most are muted while the headset is in the
 * headsetA2DPSharingPsgnr state. Actions do nothing until initMusicService has set musicService.
 */
package com.weldetro.smartset.mvp.quick_access.audio.music

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.Channel
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.StateType
import com.weldetro.bluetooth.packet.messeges.services.modules.MusicSharingRecord
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.IMusicView
import com.weldetro.smartset.mvp.quick_access.audio.MusicServiceListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.operations.fm.FMA2DPSwitchToogleOperation
import com.weldetro.smartset.operations.music.MusicSharingToggleOperation
import com.weldetro.smartset.services.AudioRequest
import com.weldetro.smartset.services.MusicSourceFabric
import com.weldetro.smartset.services.MusicSourcesListener
import com.weldetro.smartset.utils.BluetoothUtils
import com.weldetro.smartset.utils.HeadsetAudioUtils
import com.weldetro.smartset.utils.MusicSourceUtils

/**
 *  Music player presenter
 */
class MusicPresenter : BasePresenter<IMusicView>(), MusicServiceListener {

    // region vars
    private var musicService: MusicSourcesListener? = null
    // endregion

    // region observers

    private val stateServiceObserver: Observer<HeadsetStateHelper> = object : Observer<HeadsetStateHelper> {
        // Runs on every headset state change. The incoming value is ignored, because the helpers
        // reread Device.serviceStateDataHolder.currentValue. Sharing UI is refreshed first, then
        // the play button.
        override fun onChanged(stateHelperBean: HeadsetStateHelper?) {
            val isAbleToShare = HeadsetAudioUtils.isAbleToShareA2DP(Device.caipHeadsetHandler)
            handleAllSharingState(isAbleToShare)

            handleMusicStates()
        }
    }

    private val headsetConfigsObserver: Observer<HeadsetConfigsHelper> = object : Observer<HeadsetConfigsHelper> {
        override fun onChanged(headsetConfigs: HeadsetConfigsHelper?) {
            // Each flag is forwarded only when the whole chain is non-null, so a null config or
            // ppfConfig leaves the view unchanged.
            headsetConfigs?.ppfConfig?.isHasMusicSharing?.let {
                view?.isDeviceSupportMusicSharing(it)
            }

            headsetConfigs?.ppfConfig?.isHasFMSharing?.let {
                view?.isDeviceSupportFMSharing(it)
            }
        }
    }

    /**
     * A channel change refreshes only the sharing UI, not the play button.
     */
    private val connectedChannelsObserver: Observer<Channel?> = object : Observer<Channel?> {
        override fun onChanged(channel: Channel?) {
            val isAbleToShare = HeadsetAudioUtils.isAbleToShareA2DP(Device.caipHeadsetHandler)
            handleAllSharingState(isAbleToShare)
        }
    }

    private val musicSourceDataHolder: Observer<MusicSource?> = object : Observer<MusicSource?> {
        override fun onChanged(musicSource: MusicSource?) {
            // A null source is ignored. The view is only told to refresh and gets no source
            // argument.
            musicSource?.let {
                view?.updateMusicSource()
            }
        }
    }
    // endregion

    // region states
    override fun unsubscribeFromUpdates() {
        // Removes the same four observers that subscribeToMusicUpdates adds. The music service
        // itself stays bound.
        Device.serviceStateDataHolder.unsubscribeFromLiveData(stateServiceObserver)
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigsObserver)
        Device.connectedChannelsDataHolder.unsubscribeFromLiveData(connectedChannelsObserver)
        MusicSourceUtils.getMusicSourceDataHolder().unsubscribeFromLiveData(musicSourceDataHolder)
    }

    /**
     * Called only from initMusicService, after the service is connected. unsubscribeFromUpdates is
     * its counterpart.
     */
    private fun subscribeToMusicUpdates() {
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigsObserver)
        Device.serviceStateDataHolder.subscribeToLiveData(stateServiceObserver)
        Device.connectedChannelsDataHolder.subscribeToLiveData(connectedChannelsObserver)
        MusicSourceUtils.getMusicSourceDataHolder().subscribeToLiveData(musicSourceDataHolder)
    }

    private fun handleSharingState() {
        // Active means either the sharing record reports ACTIVE or the state type is
        // headsetA2DPSharingPsgnr.
        if (isSharingAnyActive()) {
            view?.sharingStateActive()
        } else {
            view?.sharingStateIDLE()
        }
    }

    private fun handleMusicStates() {
        // The unbraced if wraps the whole if/else below, so during PSNGR sharing the play button
        // is left untouched. Otherwise a playing service is notified and the button gets PLAY.
        // When nothing is playing, or there is no service, the button gets PAUSE.
        if (!isSharingToPSNGRActive)
            if (isMusicActive) {
                musicService?.musicIsStartedDeviceState()
                view?.updatePlayButtonState(PlayButtonState.PLAY)
            } else {
                view?.updatePlayButtonState(PlayButtonState.PAUSE)
            }
    }


    private fun handleAllSharingState(isDeviceAbleToShare: Boolean) {
        val stateService = this.stateService
        // handleSharingToPassangerState always runs. The general active/idle sharing UI is updated
        // only when the device can share A2DP.
        handleSharingToPassangerState(stateService?.stateType, isDeviceAbleToShare)

        if (isDeviceAbleToShare) {
            handleSharingState()
        }
    }

    private fun handleSharingToPassangerState(currentStateType: StateType?, isAbleToShare: Boolean) {
        // In the PSNGR state only the active mode is shown. Otherwise the default mode is
        // restored, the player UI is redrawn for the current source if a service exists, and the
        // sharing ability is pushed.
        if (isSharingToPSNGRActive) {
            view?.showActiveSharingModeToPassanger()
        } else {
            view?.showDefaultSharingModeToPassanger()
            musicService?.getCurrentMusicSource()?.let {
                view?.updateUIForPlayer(it)
            }
            view?.updateSharingModeAbility(isAbleToShare)
        }
    }
    // endregion

    // region methods
    private val isSharingModeActive: Boolean
        get() {
            // With no state snapshot, the safe call yields null, which is not ACTIVE, so the
            // result is false.
            val serviceState = Device.serviceStateDataHolder.currentValue
            val sharingState = serviceState?.musicSharingRecord?.sharingStatus
            return sharingState == MusicSharingRecord.SharingStatus.ACTIVE
        }

    private fun checkStatesBeforeStartingMusic(): Boolean {
        // Returns false when the BluetoothUtils check holds for Channel.B or for Channel.C. C is
        // checked only if B passes.
        return if (BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.B)) {
            false
        } else {
            if (BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.C)) {
                false
            } else {
                true
            }
        }
    }

    private val stateService: HeadsetStateHelper?
        get() = Device.serviceStateDataHolder.currentValue

    private fun isFastSwitchingFromFm(): Boolean {
        // This check has a side effect: when FM is active in any mode, an
        // FMA2DPSwitchToogleOperation is queued. A true result makes playPauseMusic stop there.
        if (HeadsetAudioUtils.isFMActiveEveryMode(Device.caipHeadsetHandler)) {
            Device.putOperationInQueue(FMA2DPSwitchToogleOperation())
            return true
        } else {
            return false
        }
    }

    /**
     * Initializing [MusicSourceFabric]
     */
    fun initMusicService(activity: Activity?) {
        // Any previous service is unbound and stopped before it is replaced. A null activity
        // passes a null saved source type to the fabric.
        musicService?.unbindAndStopMusicService()
        val lastSavedMusicSource = activity?.let { MusicSourceUtils.getLastSavedMusicSourceType(it) }
        musicService = MusicSourceFabric(activity, lastSavedMusicSource, this).musicSource
        musicService?.connect()

        // Draws the player at once unless PSNGR sharing is on. In that case the state observer
        // handles the UI instead.
        if (musicService != null && !isSharingToPSNGRActive)
            view?.updateUIForPlayer(musicService!!.getCurrentMusicSource())

        subscribeToMusicUpdates()
    }

    /**
     * Start/Pause player
     *
     * It also checks if sharing mode is active while music is playing. If so, shows the sharing progress
     *
     */
    fun playPauseMusic() {
        // Order of checks: a blocked call state returns first, then a pending FM switch, and only
        // then the sharing progress and the play/pause request.
        val canStartMusic = checkStatesBeforeStartingMusic()
        if (!canStartMusic)
            return

        if (!isFastSwitchingFromFm()) {
            // show sharing progress if music sharing is active while playing
            if (isSharingModeActive && musicService != null && musicService!!.isMusicPlaying())
                handleMusicSharingStates()

            musicService?.sendMusicRequest(AudioRequest.PLAY_PAUSE)
        }
    }

    fun checkIfExternalPermissionIsAllowed(): Boolean {
        // With no service this returns false, which toggleMusicSharing treats as not permitted.
        return musicService?.checkIfPermissionAllowed() ?: false
    }

    /**
     * Skip to next track
     */
    fun playNextTrack() {
        musicService?.sendMusicRequest(AudioRequest.NEXT)
    }

    /**
     * Returns null when no service exists.
     */
    fun getSongsPlaylist() = musicService?.getSongsPlaylist()

    /**
     * Skip to previous track
     */
    fun playPreviousTrack() {
        musicService?.sendMusicRequest(AudioRequest.PREVIOUS)
    }

    /**
     * Toggle music sharing from assigned player to PSNGR
     *
     */
    fun toggleMusicSharing() {
        // The permission check is skipped while PSNGR sharing is on, so stopping that sharing
        // never asks for permission.
        if (!checkIfExternalPermissionIsAllowed() && !isSharingToPSNGRActive) {
            musicService?.requestPermissionForMusicPlayer()
        } else {
            handleMusicSharingStates()

            // Starts playback before the toggle is queued, but only if nothing is playing and no
            // sharing is active. With a null service the call yields null, which is not false, so
            // no request is sent.
            if (musicService?.isMusicPlaying() == false && !isSharingAnyActive())
                musicService?.sendMusicRequest(AudioRequest.PLAY_PAUSE)

            // Queued on every path that passes the permission branch.
            Device.putOperationInQueue(MusicSharingToggleOperation())
        }
    }

    val currentMusicSource: MusicSource?
        get() = musicService?.getCurrentMusicSource()

    /**
     * Enables sharing UI progress dialog
     */
    private fun handleMusicSharingStates() {
        // In the PSNGR state the stop progress is shown. Otherwise the argument is true when
        // sharing is not yet ACTIVE (starting) and false when it is ACTIVE (stopping).
        if (isSharingToPSNGRActive)
            view?.showMusicStopPSNGRSharingProgress()
        else
            view?.showMusicSharingProgress(!isSharingModeActive)
    }

    fun unBindMusicService() {
        musicService?.unbindMusicService()
    }

    val isMusicActive: Boolean
        get() = musicService != null && musicService!!.isMusicPlaying()

    fun unregisterMusicService() {
        musicService?.unregisterServiceBroadcast()
    }

    fun seekToCurentPosition(position: Int) {
        musicService?.seekToCurrentPosition(position)
    }

    fun getCurrentDuration() = musicService?.getCurrentSongDuration()

    fun getLastSongPosition() = musicService?.getLastSongDuration()

    fun requestPermissionForMediaFiles() {
        musicService?.requestPermissionForMusicPlayer()
    }

    fun checkPermissionStates() {
        musicService?.checkPermissionStates()
    }

    fun getCurrentSongInfo(): SongBean? {
        return musicService?.getCurrentSongInfo()
    }

    fun playSong(songUriBean: SongBean) {
        musicService?.playSong(songUriBean)
    }

    fun isDeviceISAbleToShare(): Boolean {
        // Reads the same check the observers use, so the result matches the last sharing UI
        // refresh only if no state has changed since.
        val isAbleToShare = HeadsetAudioUtils.isAbleToShareA2DP(Device.caipHeadsetHandler)
        return isAbleToShare
    }

    fun isSharingAnyActive(): Boolean {
        return isSharingModeActive || isSharingToPSNGRActive
    }

    val isSharingToPSNGRActive: Boolean
        get() {
            // Compares only the state type. A null snapshot gives false.
            val serviceState = Device.serviceStateDataHolder.currentValue
            val serviceStateType = serviceState?.stateType
            return serviceStateType == StateType.headsetA2DPSharingPsgnr
        }

    fun onSpotifyActivityAuthenficationResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        musicService?.onSpotifyActivityAuthenticationResult(requestCode, resultCode, intent)
    }

    fun tryConnectionAgain() {
        musicService?.trySpotifyConnectionAgain()
    }

    fun loginToSpotify() {
        musicService?.logInToSpotify()
    }

    fun isFmPlaying(): Boolean {
        return HeadsetAudioUtils.isFMPlaying(Device.caipHeadsetHandler)
    }

    /**
     * Update player state
     */
    override fun updatePlayButtonState(playButtonState: PlayButtonState) {
        // Service callbacks that touch player info are dropped during PSNGR sharing, so the view
        // keeps showing the sharing state.
        if (!isSharingToPSNGRActive) {
            view?.updatePlayButtonState(playButtonState)
        }
    }

    /**
     * Update info about current playing song
     */

    override fun updateSongInfo(songBean: SongBean) {
        if (!isSharingToPSNGRActive) {
            view?.updateSongInfo(songBean)
        }
    }

    /**
     * Unlike song info, cover images are forwarded even during PSNGR sharing.
     */
    override fun updateCoverImage(bitmap: Bitmap) {
        view?.updateSongCoverImage(bitmap)
    }

    override fun updateProgressDurationInfo(progressDuration: Int?) {
        if (!isSharingToPSNGRActive) {
            view?.updateProgressDurationInfo(progressDuration)
        }
    }

    override fun accessToMusicPlayerGranted() {
        if (!isSharingToPSNGRActive)
            view?.accessToMusicPlayerGranted()
    }

    /**
     * Denial is always shown, while a grant is muted during PSNGR sharing.
     */
    override fun accessToMusicPlayerDenied() {
        view?.accessToMusicPlayerDenied()
    }

    override fun cantStartOtherPlayer() {
        view?.showCantStartOtherPlayerDialog()
    }

    override fun connectToSpotify(isNewVersion: Boolean) {
        view?.showSpotifyConnectionProgressDialog(isNewVersion)
    }

    override fun couldNotFindSpotifyApp() {
        view?.showDialogCouldNotFindSpotifyApp()
    }

    override fun userIsNotLoggedIn() {
        view?.showDialogThatUserIsNotLoggedInSpotify()
    }

    override fun userIsOffline() {
        view?.showDialogWhenUserIsOffline()
    }

    override fun notSupportedSpotifyVersion() {
        view?.showDialogWhenUserHasUnsuportedSpotifyVersion()
    }

    override fun undefinedConnectionError() {
        view?.showUndefinedSpotifyErrorDialog()
    }

    override fun checkIfUserCanSeek(userCanSeek: Boolean) {
        // The flag is passed through unchanged, so the view decides how to act when it is false.
        view?.disableSeekBarIfUserCannotSeek(userCanSeek)
    }

    override fun updateUserCantSkipNext() {
        view?.disableSkipNextTrackButtonIfUserCannotSkip()
    }

    override fun updateUserCantSkipPrev() {
        view?.disableSkipPrevTrackButtonIfUserCannotSkip()
    }

    /**
     * Intentionally empty: the connection result needs no UI change here.
     */
    override fun musicSourceConnected() {
    }

    /**
     * Empty because observers are registered in initMusicService through subscribeToMusicUpdates.
     */
    override fun subscribeToUpdates() {
    }
    // endregion


    companion object {
        /**
         * Each call returns a new presenter with no service and no observers.
         */
        fun createPresenter() = MusicPresenter()
    }
}
