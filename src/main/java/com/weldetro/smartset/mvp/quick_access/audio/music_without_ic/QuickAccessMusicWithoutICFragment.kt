/*
 * Shows the current song's cover, title and artist and wires the play/pause, next and previous
 * buttons to a MusicPresenter, which answers through the IMusicView callbacks below. onViewCreated
 * first binds the listeners and builds every dialog, then starts the music service. Because of
 * that order, the dialog fields are already set if the presenter calls back at once. Spotify
 * problems are shown through dialogs built once and reused. The connecting progress dialog also
 * closes itself after a delay through a Handler. onDestroyView unregisters the music service, and
 * onDestroy dismisses the Spotify dialogs.
 */
package com.weldetro.smartset.mvp.quick_access.audio.music_without_ic

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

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
import com.weldetro.smartset.mvp.quick_access.QuickAccessAudioWithoutICFragmentChangeListener
import com.weldetro.smartset.mvp.quick_access.audio.IMusicView
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.music.MusicPresenter
import com.weldetro.smartset.ui.dialog.SpotifyHelperDialogs
import com.weldetro.smartset.ui.view.buttons.MediumButtonMusic
import com.weldetro.smartset.ui.view.buttons.MusicSwitchButton

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Serves as the presenter's view, hears permission changes and receives Spotify authentication
 * results forwarded by the host activity.
 */
class QuickAccessMusicWithoutICFragment :
    BaseFragment<MusicPresenter>(),
    IMusicView,
    OnPermissionChangedListener,
    SpotifyAuthentificationActivityResult {

    /**
     * Set from the host activity in setupViews; stays null if the activity does not implement the
     * interface, so the radio switch then does nothing.
     */
    private var fragmentChangeListener: QuickAccessAudioWithoutICFragmentChangeListener? = null
    /**
     * Built in initDialogs and shown when the presenter cannot start another player; dismissed
     * once playback reaches PLAY.
     */
    private var cantStartOtherPlayerDialog: MaterialDialog? = null
    private var spotifyConnectingProgressDialog: MaterialDialog? = null

    //Spotify dialogs
    private var spotifyNotInstalledDialog: MaterialDialog? = null
    private var spotifyConnectingDialog: MaterialDialog? = null
    private var spotifyNotLoggedInDialog: MaterialDialog? = null
    private var spotifyCantSwitchSongDialog: MaterialDialog? = null
    private var spotifyCantConnect: MaterialDialog? = null
    private var spotifyUnsupportedVersionDialog: MaterialDialog? = null
    private var spotifyOfflineMode: MaterialDialog? = null

    /**
     * Bound to the looper of the thread that constructs the fragment; used only to auto-dismiss
     * the connecting progress dialog.
     */
    private val mProgressDialogHandler = Handler()
    /**
     * The same Runnable instance is posted on every show, so each pending post runs the same
     * dismiss check.
     */
    private var progressDialogRunnable: Runnable = Runnable { dismissSpotifyProgressDialog() }

    companion object {
        /**
         * Takes no arguments, so no Bundle is attached.
         */
        fun newInstance(): QuickAccessMusicWithoutICFragment {
            val fragment = QuickAccessMusicWithoutICFragment()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        inflater.inflate(
            R.layout.fragment_quick_access_audio_music_without_ic,
            container,
            false,
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        mPresenter.initMusicService(activity)
    }

    /**
     * Returns a new presenter each time it is called.
     */
    override fun getPresenter(): MusicPresenter = MusicPresenter()

    override fun setupViews() {
        // A failed cast is caught and only printed, leaving fragmentChangeListener null instead of
        // crashing.
        try {
            fragmentChangeListener =
                activity as QuickAccessAudioWithoutICFragmentChangeListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        // Each lookup goes through view?, so a missing view or id just skips wiring that control.
        view?.findViewById<MusicSwitchButton>(R.id.fragment_quick_access_music_radio_switcher)
            ?.setClickLayoutClickListener {
                fragmentChangeListener?.triggerRadioWithoutIC()
            }

        // Anko's coroutine onClick runs the handler in a coroutine on the UI context.
        view?.findViewById<TextView>(R.id.fragment_quick_access_music_without_ic_no_access_btn)
            ?.onClick {
                mPresenter.requestPermissionForMediaFiles()
            }

        view
            ?.findViewById<MediumButtonMusic>(R.id.fragment_quick_access_music_play_stop)
            ?.setClickLayoutClickListener { mPresenter.playPauseMusic() }
        view
            ?.findViewById<MediumButtonMusic>(R.id.fragment_quick_access_music_next)
            ?.setClickLayoutClickListener { mPresenter.playNextTrack() }
        view
            ?.findViewById<MediumButtonMusic>(R.id.fragment_quick_access_music_previous)
            ?.setClickLayoutClickListener { mPresenter.playPreviousTrack() }

        // Dialogs are built after the listeners so they exist before initMusicService runs in
        // onViewCreated.
        initDialogs()
    }

    /**
     * Each dialog is built only when the fragment has a context. Otherwise the field stays null
     * and every later show or dismiss through ?. does nothing. Which dialog button triggers each
     * lambda is set inside SpotifyHelperDialogs.
     */
    private fun initDialogs() {
        cantStartOtherPlayerDialog = context?.let {
            // Not cancelable by back or outside touch, so the user must press the positive button,
            // which cancels it.
            MaterialDialog.Builder(it)
                .title(R.string.musicNoMusicSourcePopupTitle)
                .cancelable(false)
                .positiveText(R.string.commonActionsOk)
                .content(R.string.musicNoMusicSourcePopupBody)
                .positiveColor(ContextCompat.getColor(it, R.color.deepPink))
                .onPositive { materialDialog, _ -> materialDialog.cancel() }
                .build()
        }

        spotifyConnectingDialog = context?.let { SpotifyHelperDialogs.createSpotifyConnectionProgressDialog(it) }

        spotifyNotInstalledDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyNotInstalledDialog(
                it,
                {},
                {
                    openMusicSourceActivity()
                },
            )
        }

        spotifyNotLoggedInDialog = context?.let {
            // Passes three callbacks: a Spotify login through the presenter, opening the music
            // source screen, and an empty one.
            SpotifyHelperDialogs.createSpotifyNotLoggedInDialog(it,
                {
                    mPresenter?.loginToSpotify()
                },
                {
                    openMusicSourceActivity()
                },
                {
                },
            )
        }

        spotifyCantSwitchSongDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyCantSwitchSong(it)
        }

        spotifyCantConnect = context?.let {
            // The offline and unsupported-version dialogs below take the same three callbacks:
            // retry the connection, open the music source screen, and do nothing.
            SpotifyHelperDialogs.createSpotifyCantConnect(
                it,
                {
                    mPresenter?.tryConnectionAgain()
                },
                {
                    openMusicSourceActivity()
                },
                {},
            )
        }

        spotifyOfflineMode = context?.let {
            SpotifyHelperDialogs.createSpotifyOfflineModeDialog(
                it,
                {
                    mPresenter?.tryConnectionAgain()
                },
                {
                    openMusicSourceActivity()
                },
                {},
            )
        }

        spotifyUnsupportedVersionDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyUnsupportedVersionDialog(
                it,
                {
                    mPresenter?.tryConnectionAgain()
                },
                {
                    openMusicSourceActivity()
                },
                {},
            )
        }
        spotifyConnectingProgressDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyConnectionProgressDialog(
                it,
            )
        }
    }

    /**
     * An unchecked cast, so the host activity must implement SpotifyMusicSourceChooserListener or
     * this call throws.
     */
    private fun openMusicSourceActivity() {
        (activity as SpotifyMusicSourceChooserListener).openMusicSourceActivityScreen()
    }

    /**
     * Empty implementation, so progress updates from the presenter change nothing on this screen.
     */
    override fun updateProgressDurationInfo(currentDuration: Int?) {
    }

    override fun disableSeekBarIfUserCannotSeek(canSeek: Boolean) {
    }

    /**
     * Resets the cover, title and artist to defaults because the song info is not shown for a
     * third-party player.
     */
    private fun setUiForOtherPlayer() {
        view?.findViewById<ImageView>(R.id.fragment_quick_access_audio_music_without_ic_cover)
            ?.setImageResource(R.drawable.ic_default_cover_image)

        view
            ?.findViewById<TextView>(R.id.fragment_quick_access_audio_music_without_ic_song_name)
            ?.setText(R.string.musicSongInfoUnknownTrack)

        view
            ?.findViewById<TextView>(R.id.fragment_quick_access_audio_music_without_ic_singer)
            ?.setText(R.string.musicSongInfoUnknownArtist)
    }

    /**
     * Runs the same service setup as onViewCreated again, so the presenter re-reads the chosen
     * source.
     */
    override fun updateMusicSource() {
        mPresenter.initMusicService(activity)
    }

    override fun updateUIForPlayer(musicSource: MusicSource) {
        // The built-in player depends on the storage permission, while Spotify is always treated
        // as granted. For example, MUSIC_PLAYER without permission hides the info panel and
        // disables the buttons.
        when (musicSource) {
            MusicSource.MUSIC_PLAYER -> {
                if (mPresenter.checkIfExternalPermissionIsAllowed()) {
                    accessToMusicPlayerGranted()
                } else {
                    accessToMusicPlayerDenied()
                }
            }
            MusicSource.THIRD_PART -> {
                setUiForOtherPlayer()
            }
            MusicSource.SPOTIFY -> {
                accessToMusicPlayerGranted()
            }
        }
    }

    override fun enableMusicInfo() {
    }

    override fun showCantStartOtherPlayerDialog() {
        cantStartOtherPlayerDialog?.show()
    }

    override fun showSpotifyConnectionProgressDialog(show: Boolean) {
        if (show) {
            // The dialog is skipped only when FM is playing and passenger sharing is active
            // together. For example, FM playing with sharing off still shows it.
            if (!mPresenter.isFmPlaying() || !mPresenter.isSharingToPSNGRActive) {
                spotifyConnectingProgressDialog?.show()
                // Earlier posts are not removed, so with several shows the first pending post
                // dismisses the dialog.
                setDelayFoCancellingDialog()
            }
        } else {
            // Hiding closes all the Spotify dialogs listed in dissmissAllSpotifyDialogs, not just
            // the progress one.
            dissmissAllSpotifyDialogs()
        }
    }

    private fun dissmissAllSpotifyDialogs() {
        spotifyConnectingProgressDialog?.dismiss()
        spotifyNotInstalledDialog?.dismiss()
        spotifyNotLoggedInDialog?.dismiss()
        spotifyOfflineMode?.dismiss()
        spotifyCantConnect?.dismiss()
        spotifyUnsupportedVersionDialog?.dismiss()
    }

    /**
     * Dismissing here keeps no dialog showing after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dissmissAllSpotifyDialogs()
    }

    override fun showDialogThatUserIsNotLoggedInSpotify() {
        spotifyNotLoggedInDialog?.show()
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
        // When the dialog is null, null == false is false, so nothing is shown. When it is already
        // visible, show is not called again. Skip-prev uses the same check.
        if (spotifyCantSwitchSongDialog?.isShowing == false) {
            spotifyCantSwitchSongDialog?.show()
        }
    }

    override fun disableSkipPrevTrackButtonIfUserCannotSkip() {
        if (spotifyCantSwitchSongDialog?.isShowing == false) {
            spotifyCantSwitchSongDialog?.show()
        }
    }

    /**
     * Uses the same guard, so repeated error reports do not call show again on a visible dialog.
     */
    override fun showUndefinedSpotifyErrorDialog() {
        if (spotifyCantConnect?.isShowing == false) {
            spotifyCantConnect?.show()
        }
    }

    /**
     * These sharing and FM-support callbacks are empty, so they have no effect in this fragment.
     */
    override fun showMusicSharingProgress(isActive: Boolean) {
    }

    override fun showMusicStopPSNGRSharingProgress() {
    }

    override fun showActiveSharingModeToPassanger() {
    }

    override fun showDefaultSharingModeToPassanger() {
    }

    override fun sharingStateActive() {
    }

    override fun sharingStateIDLE() {
    }

    override fun isDeviceSupportFMSharing(isSupport: Boolean) {
    }

    override fun isDeviceSupportMusicSharing(isSupport: Boolean) {
    }

    /**
     * The presenter re-checks permissions, which can lead to accessToMusicPlayerGranted or
     * accessToMusicPlayerDenied being called.
     */
    override fun onPermissionChanged() {
        mPresenter?.checkPermissionStates()
    }

    /**
     * Shows the song info panel, hides the no-access panel and enables the three playback buttons;
     * accessToMusicPlayerDenied does the exact opposite.
     */
    override fun accessToMusicPlayerGranted() {
        view?.findViewById<LinearLayout>(R.id.activity_quick_access_music_info)?.show()
        view?.findViewById<RelativeLayout>(R.id.fragment_quick_access_music_without_ic_no_access_view)?.hide()
        enableMusicButtons()
    }

    override fun accessToMusicPlayerDenied() {
        view?.findViewById<LinearLayout>(R.id.activity_quick_access_music_info)?.hide()
        view?.findViewById<RelativeLayout>(R.id.fragment_quick_access_music_without_ic_no_access_view)?.show()
        disableMusicButtons()
    }

    private fun disableMusicButtons() {
        view?.findViewById<MediumButtonMusic>(R.id.fragment_quick_access_music_play_stop)?.disable()
        view?.findViewById<MediumButtonMusic>(R.id.fragment_quick_access_music_next)?.disable()
        view?.findViewById<MediumButtonMusic>(R.id.fragment_quick_access_music_previous)?.disable()
    }

    private fun enableMusicButtons() {
        view?.findViewById<MediumButtonMusic>(R.id.fragment_quick_access_music_play_stop)?.enable()
        view?.findViewById<MediumButtonMusic>(R.id.fragment_quick_access_music_next)?.enable()
        view?.findViewById<MediumButtonMusic>(R.id.fragment_quick_access_music_previous)?.enable()
    }

    /**
     * Unregisters the service before super so the presenter stops sending updates while the view
     * still exists.
     */
    override fun onDestroyView() {
        mPresenter.unregisterMusicService()
        super.onDestroyView()
    }

    override fun updatePlayButtonState(state: PlayButtonState) {
        when (state) {
            PlayButtonState.PLAY -> {
                // Starting playback dismisses the cannot-start dialog, since the player is now
                // running.
                cantStartOtherPlayerDialog?.dismiss()
                view
                    ?.findViewById<MediumButtonMusic>(R.id.fragment_quick_access_music_play_stop)
                    ?.activeMusicState()
            }

            PlayButtonState.PAUSE -> {
                view
                    ?.findViewById<MediumButtonMusic>(R.id.fragment_quick_access_music_play_stop)
                    ?.pauseMusicState()
            }
            else -> {}
        }
    }

    override fun updateSongInfo(song: SongBean) {
        // An album id of -1 skips loading the cover, so the previous image stays. Title and artist
        // are still updated.
        if (view?.findViewById<ImageView>(R.id.fragment_quick_access_audio_music_without_ic_cover) != null &&
            song.albumId.toInt() != -1
        ) {
            context?.let {
                // Glide shows the default cover while the image loads. The non-null cast relies on
                // the lookup checked just above.
                Glide.with(it)
                    .load(Uri.parse(song.getAlbumCover(it)))
                    .placeholder(R.drawable.ic_default_cover_image)
                    .into(
                        view?.findViewById<ImageView>(R.id.fragment_quick_access_audio_music_without_ic_cover)
                            as ImageView,
                    )
            }
        }

        view?.findViewById<TextView>(R.id.fragment_quick_access_audio_music_without_ic_song_name)?.let {
            it.text = song.getTitle()
        }

        view?.findViewById<TextView>(R.id.fragment_quick_access_audio_music_without_ic_singer)?.let {
            it.text = song.getArtist()
        }
    }

    /**
     * A null bitmap clears the ImageView through setImageBitmap.
     */
    private fun setupSongCoverImage(bitmap: Bitmap?) {
        if (view?.findViewById<ImageView>(R.id.fragment_quick_access_audio_music_without_ic_cover) != null) {
            view?.findViewById<ImageView>(R.id.fragment_quick_access_audio_music_without_ic_cover)
                ?.setImageBitmap(bitmap)
        }
    }

    override fun updateSongCoverImage(bitmap: Bitmap) {
        setupSongCoverImage(bitmap)
    }

    /**
     * Forwards the authentication result unchanged to the presenter, which holds the Spotify
     * logic.
     */
    override fun onSpotifyActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        mPresenter.onSpotifyActivityAuthenficationResult(requestCode, resultCode, intent)
    }

    override fun updateSharingModeAbility(isEnable: Boolean) {
    }

    private fun dismissSpotifyProgressDialog() {
        // Skips dismissing when the activity is gone or finishing, because the delayed runnable
        // may fire after the screen has left.
        if (spotifyConnectingProgressDialog != null && (activity != null && !activity!!.isFinishing)) {
            spotifyConnectingProgressDialog?.dismiss()
        }
    }

    private fun setDelayFoCancellingDialog() {
        // postDelayed takes milliseconds, so DELAY_FOR_DIALOGS is read as a delay in milliseconds.
        mProgressDialogHandler.postDelayed(progressDialogRunnable, MusicActivity.DELAY_FOR_DIALOGS)
    }
}
