/*
 * Shows a compact music control panel with play/pause, next, previous, cover art, title and
 * artist. Button taps go to MusicPresenter, and the presenter drives the screen back through the
 * IMusicView callbacks. onViewCreated wires the buttons and builds the dialogs before it asks the
 * presenter to start the music service, and onDestroyView unregisters that service again. The
 * Spotify dialogs are built once for each view, opened by presenter callbacks and closed together
 * on stop, on destroy or when the connection progress ends. A Handler closes the connection
 * progress dialog after a fixed delay, and the permission result switches the panel between track
 * info with live buttons and a no-access view.
 */
package com.weldetro.smartset.mvp.quick_access.audio.music_only

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.mvp.music.MusicActivity
import com.weldetro.smartset.mvp.music.SpotifyAuthentificationActivityResult
import com.weldetro.smartset.mvp.music.SpotifyMusicSourceChooserListener
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.OnPermissionChangedListener
import com.weldetro.smartset.mvp.quick_access.QuickAccessAudioFragmentChangeListener
import com.weldetro.smartset.mvp.quick_access.audio.IMusicView
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.music.MusicPresenter
import com.weldetro.smartset.ui.dialog.SpotifyHelperDialogs

import kotlinx.android.synthetic.main.fragment_quick_access_audio_only_music.*

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Besides the music view, it reacts to permission changes and passes Spotify sign-in results from
 * the host activity on to the presenter.
 */
class QuickAccessSingleMusicFragment : BaseFragment<MusicPresenter>(), IMusicView,
    OnPermissionChangedListener, SpotifyAuthentificationActivityResult {
    /**
     * Set in setupViews from the host activity; it stays null when the activity does not implement
     * the listener.
     */
    private var fragmentChangeListener: QuickAccessAudioFragmentChangeListener? = null

    /**
     * All eight dialogs are built in initDialogs and stay null if the fragment had no context at
     * that moment, so every use goes through ?. and a missing dialog does nothing.
     */
    private var spotifyCantConnect: MaterialDialog? = null
    private var spotifyNotInstalledDialog: MaterialDialog? = null
    private var spotifyNotLoggedInDialog: MaterialDialog? = null
    private var spotifyCantSwitchSongDialog: MaterialDialog? = null
    private var spotifyOfflineMode: MaterialDialog? = null
    private var spotifyUnsupportedVersionDialog: MaterialDialog? = null
    private var cantStartOtherPlayerDialog: MaterialDialog? = null
    private var spotifyConnectingProgressDialog: MaterialDialog? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_quick_access_audio_only_music,
            container,
            false
        )
    }

    /**
     * setupViews runs first so the buttons and dialogs already exist before the presenter's
     * service can call back into this view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        mPresenter.initMusicService(activity)
    }

    override fun setupViews() {
        try {
            // A failed cast is only logged, so the panel still works inside a host that lacks this
            // listener.
            fragmentChangeListener = activity as QuickAccessAudioFragmentChangeListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        with(fragment_quick_access_music_play_stop) {
            setClickLayoutClickListener { mPresenter.playPauseMusic() }
        }

        with(fragment_quick_access_music_next) {
            setClickLayoutClickListener { mPresenter.playNextTrack() }
        }  // Skip track to the previous
        with(fragment_quick_access_music_previous) {
            setClickLayoutClickListener { mPresenter.playPreviousTrack() }
        }
        // The permission request's outcome comes back through onPermissionChanged and then
        // accessToMusicPlayerGranted or accessToMusicPlayerDenied.
        with(fragment_quick_access_music_no_access_btn) {
            onClick {
                mPresenter.requestPermissionForMediaFiles()
            }
        }
        initDialogs()
    }

    /**
     * Each lambda reads mPresenter when it is invoked, not when the dialog is built. In several
     * dialogs, one callback opens the music source chooser and the others retry, log in or do
     * nothing.
     */
    private fun initDialogs() {

        // Closes itself on OK, and updatePlayButtonState also closes it once playback reaches
        // PLAY.
        cantStartOtherPlayerDialog = context?.let {
            MaterialDialog.Builder(it)
                .title(R.string.musicNoMusicSourcePopupTitle)
                .cancelable(false)
                .positiveText(R.string.commonActionsOk)
                .content(R.string.musicNoMusicSourcePopupBody)
                .positiveColor(ContextCompat.getColor(it, R.color.deepPink))
                .onPositive { dialog, _ ->
                    dialog.cancel()
                }.build()
        }

        spotifyConnectingProgressDialog =
                context?.let {
                    SpotifyHelperDialogs.createSpotifyConnectionProgressDialog(it)
                }

        spotifyNotInstalledDialog =
                context?.let {
                    SpotifyHelperDialogs.createSpotifyNotInstalledDialog(it,
                        {},
                        {
                            openMusicSourceActivity()
                        })
                }

        spotifyNotLoggedInDialog =
                context?.let {
                    // The first callback starts Spotify login through the presenter.
                    SpotifyHelperDialogs.createSpotifyNotLoggedInDialog(it,
                        { mPresenter?.loginToSpotify() },
                        {},
                        {
                            openMusicSourceActivity()
                        })
                }

        spotifyCantSwitchSongDialog =
                context?.let {
                    SpotifyHelperDialogs.createSpotifyCantSwitchSong(it)
                }

        spotifyCantConnect =
                context?.let {
                    // The retry callback asks the presenter to reconnect. The offline and
                    // unsupported-version dialogs below use the same retry.
                    SpotifyHelperDialogs.createSpotifyCantConnect(
                        it,
                        { mPresenter?.tryConnectionAgain() },
                        {},
                        { openMusicSourceActivity() }
                    )
                }

        spotifyOfflineMode =
                context?.let {
                    SpotifyHelperDialogs.createSpotifyOfflineModeDialog(it,
                        { mPresenter?.tryConnectionAgain() },
                        {},
                        {
                            openMusicSourceActivity()
                        })
                }

        spotifyUnsupportedVersionDialog =
                context?.let {
                    SpotifyHelperDialogs.createSpotifyUnsupportedVersionDialog(
                        it,
                        { mPresenter?.tryConnectionAgain() },
                        {},
                        {
                            openMusicSourceActivity()
                        })
                }
    }

    private fun openMusicSourceActivity() {
        // The activity is null while the fragment is detached, and then the chooser is not opened.
        if (activity != null) {
            (activity as SpotifyMusicSourceChooserListener).openMusicSourceActivityScreen()
        }
    }

    /**
     * Replaces any earlier song details with the default cover and the unknown track and unknown
     * artist strings.
     */
    private fun setUiForOtherPlayer() {
        fragment_quick_access_audio_only_music_music_cover.setImageResource(
            R.drawable.ic_default_cover_image
        )
        fragment_quick_access_audio_only_music_song_name.setText(R.string.musicSongInfoUnknownTrack)
        fragment_quick_access_audio_only_music_singer.setText(R.string.musicSongInfoUnknownArtist)
    }

    /**
     * Running initMusicService again lets the presenter pick up the newly chosen source.
     */
    override fun updateMusicSource() {
        mPresenter.initMusicService(activity)
    }

    override fun updateUIForPlayer(musicSource: MusicSource) {
        // Only THIRD_PART resets the UI. Other sources keep what is shown until updateSongInfo or
        // updateSongCoverImage arrives.
        when (musicSource) {
            MusicSource.THIRD_PART -> {
                setUiForOtherPlayer()
            }
            else -> {
            }
        }
    }

    override fun showCantStartOtherPlayerDialog() {
        cantStartOtherPlayerDialog?.show()
    }

    /**
     * The dialog is skipped only when FM is playing and sharing to PSNGR is active at the same
     * time. For example, FM playing with sharing inactive still shows it. Passing false closes
     * every Spotify dialog, not just the progress one.
     */
    override fun showSpotifyConnectionProgressDialog(show: Boolean) {
        if (show) {
            if (!mPresenter.isFmPlaying() || !mPresenter.isSharingToPSNGRActive) {
                spotifyConnectingProgressDialog?.show()
                // Each show posts the auto-dismiss, so the dialog closes after DELAY_FOR_DIALOGS
                // even if no hide call ever comes.
                setDelayFoCancellingDialog()
            }
        } else {
            dissmissAllSpotifyDialogs()
        }
    }

    /**
     * Closes the Spotify dialogs so none stays open once the fragment is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        dissmissAllSpotifyDialogs()
    }

    /**
     * Covers six dialogs. The cannot-switch-song dialog and the no-music-source dialog are not
     * closed here.
     */
    private fun dissmissAllSpotifyDialogs() {
        spotifyConnectingProgressDialog?.dismiss()
        spotifyNotInstalledDialog?.dismiss()
        spotifyNotLoggedInDialog?.dismiss()
        spotifyOfflineMode?.dismiss()
        spotifyCantConnect?.dismiss()
        spotifyUnsupportedVersionDialog?.dismiss()
    }

    override fun showDialogThatUserIsNotLoggedInSpotify() {
        spotifyNotLoggedInDialog?.show()
    }


    override fun onDestroy() {
        super.onDestroy()
        dissmissAllSpotifyDialogs()
    }

    override fun showDialogWhenUserIsOffline() {
        spotifyOfflineMode?.show()
    }


    override fun showDialogWhenUserHasUnsuportedSpotifyVersion() {
        spotifyUnsupportedVersionDialog?.show()
    }


    override fun showDialogCouldNotFindSpotifyApp() {
        spotifyNotInstalledDialog?.show()
    }


    override fun disableSkipNextTrackButtonIfUserCannotSkip() {
        // The check stops a second show while the dialog is open. When the dialog is null, != true
        // passes and ?.show() does nothing. The previous-track callback below shares the same
        // dialog.
        if (spotifyCantSwitchSongDialog?.isShowing != true) {
            spotifyCantSwitchSongDialog?.show()
        }
    }


    override fun disableSkipPrevTrackButtonIfUserCannotSkip() {
        if (spotifyCantSwitchSongDialog?.isShowing != true) {
            spotifyCantSwitchSongDialog?.show()
        }
    }

    /**
     * Uses the same guard so repeated errors do not reopen an open dialog.
     */
    override fun showUndefinedSpotifyErrorDialog() {
        if (spotifyCantConnect?.isShowing != true) {
            spotifyCantConnect?.show()
        }
    }

    /**
     * This panel has no seek bar or sharing controls, so this and the following callbacks do
     * nothing here.
     */
    override fun disableSeekBarIfUserCannotSeek(canSeek: Boolean) {

    }


    override fun isDeviceSupportFMSharing(isSupport: Boolean) {

    }

    override fun isDeviceSupportMusicSharing(isSupport: Boolean) {

    }

    override fun showActiveSharingModeToPassanger() {

    }

    override fun showDefaultSharingModeToPassanger() {

    }

    override fun updateSharingModeAbility(isEnable: Boolean) {

    }

    override fun sharingStateActive() {

    }

    override fun sharingStateIDLE() {

    }

    override fun showMusicSharingProgress(isActive: Boolean) {

    }

    override fun showMusicStopPSNGRSharingProgress() {

    }


    /**
     * The presenter re-checks access and reports back through accessToMusicPlayerGranted or
     * accessToMusicPlayerDenied.
     */
    override fun onPermissionChanged() {
        mPresenter?.checkPermissionStates()
    }

    override fun onDestroyView() {

        // Called before super.onDestroyView so presenter updates stop before the view is torn
        // down. It pairs with initMusicService in onViewCreated.
        mPresenter.unregisterMusicService()

        super.onDestroyView()
    }

    override fun updateProgressDurationInfo(currentDuration: Int?) {
    }

    override fun updatePlayButtonState(state: PlayButtonState) {
        when (state) {
            PlayButtonState.PLAY -> {
                // ?. skips the update when the view is already gone.
                fragment_quick_access_music_play_stop?.activeMusicState()
                // Playback has started, so a dialog saying no player could start no longer
                // applies.
                cantStartOtherPlayerDialog?.dismiss()
            }
            PlayButtonState.PAUSE -> {
                fragment_quick_access_music_play_stop?.pauseMusicState()
            }
        }
    }

    override fun enableMusicInfo() {
    }

    override fun updateSongInfo(song: SongBean) {
        // The album id is compared as an Int, and -1 skips the cover load, leaving the current
        // image. For example, albumId 12 makes Glide load the URI from getAlbumCover and show the
        // placeholder until it arrives.
        if (fragment_quick_access_audio_only_music_music_cover != null && song.albumId.toInt() != -1) {
            context?.let {
                Glide.with(it)
                    .load(Uri.parse(song.getAlbumCover(it)))
                    .placeholder(R.drawable.ic_default_cover_image)
                    .into(fragment_quick_access_audio_only_music_music_cover)
            }
        }
        fragment_quick_access_audio_only_music_song_name?.text = song.title
        fragment_quick_access_audio_only_music_singer?.text = song.artist
    }

    private fun setupSongCoverImage(bitmap: Bitmap) {
        if (fragment_quick_access_audio_only_music_music_cover != null) {
            fragment_quick_access_audio_only_music_music_cover.setImageBitmap(
                bitmap
            )
        }
    }

    override fun updateSongCoverImage(bitmap: Bitmap) {
        setupSongCoverImage(bitmap)
    }

    /**
     * BaseFragment gets its presenter from here, which is whatever MusicPresenter.createPresenter
     * returns.
     */
    override fun getPresenter(): MusicPresenter {
        return MusicPresenter.createPresenter()
    }

    /**
     * Shows the track info panel, hides the no-access view and lets the three playback buttons
     * respond.
     */
    override fun accessToMusicPlayerGranted() {
        activity_quick_access_freecom_1_without_fm_info.show()
        fragment_quick_access_music_no_access_view.hide()
        enableMusicButtons()
    }

    /**
     * The reverse of the granted case: the no-access view with its permission button replaces the
     * info panel, and the buttons are disabled.
     */
    override fun accessToMusicPlayerDenied() {
        activity_quick_access_freecom_1_without_fm_info.hide()
        fragment_quick_access_music_no_access_view.show()
        disableMusicButtons()
    }

    private fun disableMusicButtons() {
        fragment_quick_access_music_play_stop.disable()
        fragment_quick_access_music_next.disable()
        fragment_quick_access_music_previous.disable()
    }

    private fun enableMusicButtons() {

        fragment_quick_access_music_play_stop.enable()
        fragment_quick_access_music_next.enable()
        fragment_quick_access_music_previous.enable()
    }

    /**
     * The host activity passes the Spotify sign-in result here, and it is forwarded unchanged to
     * the presenter.
     */
    override fun onSpotifyActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        mPresenter.onSpotifyActivityAuthenficationResult(requestCode, resultCode, intent)
    }

    /**
     * A no-argument Handler uses the Looper of the thread that constructs the fragment, so the
     * runnable runs on that thread.
     */
    private val mProgressDialogHandler = Handler()


    /**
     * One shared instance is posted by every call to setDelayFoCancellingDialog.
     */
    private var progressDialogRunnable = Runnable {
        dismissSpotifyProgressDialog()
    }


    /**
     * The dismiss is skipped when the activity is gone or finishing, so no dialog is closed on a
     * window being torn down.
     */
    private fun dismissSpotifyProgressDialog() {
        if (spotifyConnectingProgressDialog != null) {
            if (activity != null && !activity!!.isFinishing) {
                spotifyConnectingProgressDialog?.dismiss()
            }
        }
    }

    private fun setDelayFoCancellingDialog() {
        mProgressDialogHandler.postDelayed(progressDialogRunnable, MusicActivity.DELAY_FOR_DIALOGS)
    }

    companion object {
        /**
         * Builds the fragment with no arguments. The presenter and the views are set up later in
         * the lifecycle.
         */
        fun newInstance() = QuickAccessSingleMusicFragment()
    }
}
