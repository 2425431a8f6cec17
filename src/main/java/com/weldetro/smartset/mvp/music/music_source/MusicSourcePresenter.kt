/*
 * Keeps at most one live music-source connection, built by MusicSourceFabric for a chosen
 * MusicSource, and relays that connection's callbacks to IMusicSourceView. Every switch stops and
 * unbinds the current service before the new one is created and connected. Spotify connection
 * problems become view dialogs, and the playback callbacks are ignored here. When the service
 * reports musicSourceConnected, the view is asked to save. saveConnectedMusicSource(activity) then
 * persists the source the service actually reports and refreshes the view. unbind releases the
 * connection.
 */
package com.weldetro.smartset.mvp.music.music_source

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap

import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.mvp.quick_access.audio.MusicServiceListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.services.MusicSourceFabric
import com.weldetro.smartset.services.MusicSourcesListener
import com.weldetro.smartset.utils.MusicSourceUtils

class MusicSourcePresenter : BasePresenter<IMusicSourceView>(), MusicServiceListener {

    /**
     * This stays null until getLastSaveMusicSource or changeMusicSource runs. Until then, every
     * call through it is skipped by the safe calls.
     */
    private var musicService : MusicSourcesListener?= null

    /**
     * Reconnects to the persisted source type and returns that same type, so the caller can mark
     * it in the list.
     */
    fun getLastSaveMusicSource(context: Activity): MusicSource?{

        val lastSavedMusicSource = MusicSourceUtils.getLastSavedMusicSourceType(context)

        // The old service is stopped first. Otherwise it would stay bound and keep calling this
        // presenter after the replacement.
        musicService?.unbindAndStopMusicService()

        musicService = MusicSourceFabric(context, lastSavedMusicSource, this).musicSource

        musicService?.connect()

        return lastSavedMusicSource
    }

    fun changeMusicSource(source: MusicSource, activity: Activity) {

        musicService?.unbindAndStopMusicService()

        musicService = MusicSourceFabric(activity, source, this).musicSource

        musicService?.connect()

    }

    fun trySpotifyConnectionAgain() {
        musicService?.trySpotifyConnectionAgain()
    }

    fun loginToSpotify() {
        musicService?.logInToSpotify()
    }

    /**
     * The default source is MUSIC_PLAYER, connected through the same stop-and-replace path.
     */
    fun chooseDefaultMusicSource(activity: Activity) {
        changeMusicSource(MusicSource.MUSIC_PLAYER, activity)
    }


    //-------------------------------------------------------------------------------------------------
    //----------------------------- Music Service Listener ----------------------------------------
    //-------------------------------------------------------------------------------------------------


    override fun connectToSpotify(show: Boolean) {

        // The view is nullable, so callbacks that arrive while no view is attached are dropped.
        view?.showSpotifyDialog(show)
    }

    override fun couldNotFindSpotifyApp() {
        view?.showDialogCouldNotFindSpotifyApp()
    }

    override fun userIsNotLoggedIn() {
        view?.showDialogIfUserIsNotLoggedIn()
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

    override fun musicSourceConnected() {
        // Saving needs an Activity, which the presenter does not hold. It therefore asks the view
        // to save, and the view can supply the Activity to saveConnectedMusicSource.
        view?.saveConnectedMusicSource()
    }

    /**
     * These playback callbacks have empty bodies because this screen only picks a source.
     */
    override fun updatePlayButtonState(state: PlayButtonState) {

    }

    override fun checkIfUserCanSeek(canSeek: Boolean) {

    }

    override fun updateProgressDurationInfo(currentDuration: Int?) {

    }

    override fun updateSongInfo(song: SongBean) {

    }

    override fun updateCoverImage(bitmap: Bitmap) {

    }

    override fun accessToMusicPlayerDenied() {

    }

    override fun accessToMusicPlayerGranted() {

    }

    override fun cantStartOtherPlayer() {

    }

    override fun updateUserCantSkipNext() {

    }

    override fun updateUserCantSkipPrev() {

    }

    override fun subscribeToUpdates() {

    }

    override fun unsubscribeFromUpdates() {

    }

    fun saveConnectedMusicSource(activity: Activity) {

        // The source comes from the service rather than from the last request. With no service, or
        // a null result, nothing is saved and the UI is left unchanged.
        val connectedMusicSource = musicService?.getCurrentMusicSource()
        if(connectedMusicSource != null) {

            MusicSourceUtils.saveLastSaveMusicSourceType(activity, connectedMusicSource)
            view?.updateUIWithLastSavedMusicSource(connectedMusicSource)
        }

    }

    fun onSpotifyActivityAuthenficationResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Hands the Spotify login activity result to the current service. It is ignored when no
        // service exists.
        musicService?.onSpotifyActivityAuthenticationResult(requestCode, resultCode, intent)
    }

    fun unbind() {
        // Call this when the screen is done so the current service does not stay bound.
        musicService?.unbindAndStopMusicService()

    }

    companion object {

        fun createPresenter(): MusicSourcePresenter {
            return MusicSourcePresenter()
        }
    }

}
