/*
 * A compact music control panel: its buttons forward clicks to MusicPresenter, and MusicPresenter
 * calls back through IMusicView to change button states and show or hide dialogs. onViewCreated
 * wires the views and builds every dialog first, and only then starts the presenter's music
 * service. Dialogs are built once, held in nullable fields and reused; each show and dismiss goes
 * through a safe call. Progress dialogs are closed by a shared delayed runnable. Teardown
 * unregisters the music service in onDestroyView and dismisses the Spotify dialogs in onDestroy.
 */
package com.weldetro.smartset.mvp.quick_access.audio.music

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.extensions.active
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
import com.weldetro.smartset.ui.dialog.SpotifyHelperDialogs
import com.weldetro.smartset.utils.DimensionHelper
import kotlinx.android.synthetic.main.fragment_quick_access_audio_music.*

class QuickAccessMusicFragment : BaseFragment<MusicPresenter>(), IMusicView, OnPermissionChangedListener,
    SpotifyAuthentificationActivityResult {

    // Returns a new fragment with no arguments bundle, so it carries no state of its own.
    companion object {
        fun newInstance(): QuickAccessMusicFragment =
            QuickAccessMusicFragment()
    }

    // The dialog fields stay null until initDialogs runs, and also stay null if no context was
    // available then. Because every show and dismiss uses a safe call, a null dialog is skipped
    // silently.
    private var spotifyNotInstalledDialog: MaterialDialog? = null
    private var spotifyNotLoggedInDialog: MaterialDialog? = null
    private var spotifyCantSwitchSongDialog: MaterialDialog? = null
    private var spotifyCantConnect: MaterialDialog? = null
    private var spotifyOfflineMode: MaterialDialog? = null
    private var spotifyUnsupportedVersionDialog: MaterialDialog? = null
    private var musicProgressDialog: MaterialDialog? = null
    private var spotifyConnectingProgressDialog: MaterialDialog? = null
    private var spotifyConnectingDialog: MaterialDialog? = null
    private var cantStartOtherPlayerDialog: MaterialDialog? = null
    // The no-argument Handler binds to the looper of the thread that constructs the fragment, and
    // posted runnables run on that thread.
    private val mProgressDialogHandler: Handler = Handler()
    // One runnable serves both progress dialogs, so any timer that fires dismisses the sharing
    // dialog and the Spotify connecting dialog, whichever one scheduled it.
    private var progressDialogRunnable = object : Runnable {
        override fun run() {
            dismissSharingDialog()
            dismissSpotifyProgressDialog()
        }
    }

    // Holds the host activity cast to the listener, or null if that cast failed. While null, the
    // radio switcher click does nothing.
    private var fragmentChangeListener: QuickAccessAudioFragmentChangeListener? = null

    // The layout is inflated without attaching; the container only supplies layout params.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_quick_access_audio_music, container, false)

    // Builds a new MusicPresenter on each call.
    override fun getPresenter(): MusicPresenter =
        MusicPresenter()

    // Click listeners and dialogs are set up before initMusicService, so the dialog fields already
    // exist when the presenter starts calling back.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        mPresenter.initMusicService(activity)
    }

    //region Initialization

    override fun setupViews() {
        // A host that does not implement QuickAccessAudioFragmentChangeListener only logs the
        // exception and leaves the listener null.
        try {
            fragmentChangeListener = activity as QuickAccessAudioFragmentChangeListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        // Each click listener only forwards to the host or the presenter. Button states change
        // later, when the presenter calls back.
        fragment_quick_access_music_radio_switcher.setClickLayoutClickListener {
            fragmentChangeListener?.triggerRadio()
        }

        fragment_quick_access_music_play_stop.setClickLayoutClickListener {
            mPresenter.playPauseMusic()
        }

        fragment_quick_access_music_next.setClickLayoutClickListener {
            mPresenter.playNextTrack()
        }

        fragment_quick_access_music_previous.setClickLayoutClickListener {
            mPresenter.playPreviousTrack()
        }

        fragment_quick_access_music_share.setClickLayoutClickListener {
            mPresenter.toggleMusicSharing()
        }

        // Runs last and needs a context; any dialog built without one stays null.
        initDialogs()
    }

    /**
     * Init all dialogs
     */
    private fun initDialogs() {
        // This dialog can't be cancelled by the user, so only its OK button closes it. It is also
        // dismissed when the play state becomes PLAY.
        cantStartOtherPlayerDialog = context?.let { ctx ->
            MaterialDialog.Builder(ctx)
                .title(R.string.musicNoMusicSourcePopupTitle)
                .cancelable(false)
                .positiveText(R.string.commonActionsOk)
                .content(R.string.musicNoMusicSourcePopupBody)
                .positiveColor(ContextCompat.getColor(ctx, R.color.dialog_progress_music_color))
                .onPositive { dialog, _ ->
                    dialog.cancel()
                }
                .build()
        }

        spotifyConnectingDialog = context?.let { ctx ->
            SpotifyHelperDialogs.createSpotifyConnectionProgressDialog(
                ctx
            )
        }

        // The first callback is empty. The second opens the music source chooser through the host
        // activity.
        spotifyNotInstalledDialog = context?.let { ctx ->
            SpotifyHelperDialogs.createSpotifyNotInstalledDialog(ctx, {
            }, {
                openMusicSourceActivity()
            })
        }

        // The first callback starts a Spotify login through the presenter, the second is empty and
        // the third opens the music source chooser.
        spotifyNotLoggedInDialog = context?.let { ctx ->
            SpotifyHelperDialogs.createSpotifyNotLoggedInDialog(ctx, {
                mPresenter?.loginToSpotify()
            }, {

            }, {
                openMusicSourceActivity()
            })
        }

        // Both skip callbacks show this dialog, and only when it isn't already on screen.
        spotifyCantSwitchSongDialog = context?.let { ctx -> SpotifyHelperDialogs.createSpotifyCantSwitchSong(ctx) }


        // Retry asks the presenter to connect again; the third callback opens the music source
        // chooser. The offline and unsupported-version dialogs below follow the same pattern.
        spotifyCantConnect = context?.let { ctx ->
            SpotifyHelperDialogs.createSpotifyCantConnect(ctx, {
                mPresenter?.tryConnectionAgain()
            }, {
            }, {
                openMusicSourceActivity()
            })
        }

        spotifyOfflineMode = context?.let { ctx ->
            SpotifyHelperDialogs.createSpotifyOfflineModeDialog(ctx, {
                mPresenter?.tryConnectionAgain()
            }, {

            }, {
                openMusicSourceActivity()
            })
        }

        spotifyUnsupportedVersionDialog = context?.let { ctx ->
            SpotifyHelperDialogs.createSpotifyUnsupportedVersionDialog(ctx, {
                mPresenter?.tryConnectionAgain()
            }, {

            }, {
                openMusicSourceActivity()
            })
        }

        // Shown by showSpotifyConnectionProgressDialog(true). It is closed by the delayed runnable
        // or by a call with false.
        spotifyConnectingProgressDialog = context?.let { ctx ->
            SpotifyHelperDialogs.createSpotifyConnectionProgressDialog(ctx)
        }
    }

    // The cast is unchecked. A host that is not a SpotifyMusicSourceChooserListener throws
    // ClassCastException here; a null activity does nothing.
    private fun openMusicSourceActivity() {
        if (activity != null) {
            (activity as SpotifyMusicSourceChooserListener).openMusicSourceActivityScreen()
        }
    }

    //endregion

    //region Progress dialogs

    /**
     * Show quick access progress dialogs
     */
    private fun showProgressDialog(stringResource: Int) {
        // Any previous dialog is dismissed, then a new one is built and replaces the reference.
        // With no context the reference becomes null and nothing is shown, but the dismissal
        // timer is still posted.
        dismissSharingDialog()
        // Builds an uncancellable dialog with an indeterminate progress widget and the given
        // message as its content.
        musicProgressDialog = context?.let { ctx: Context ->
            MaterialDialog.Builder(ctx)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(stringResource)
                .widgetColor(ContextCompat.getColor(ctx, R.color.dialog_progress_music_color))
                .progress(true, 15000).build()
        }
        musicProgressDialog?.show()
        // The timer is posted even when no dialog was built, and it also dismisses the Spotify
        // connecting dialog.
        setDelayFoCancellingDialog()
    }

    // Dismisses only while the host activity exists and is not finishing. Otherwise the reference
    // is kept and nothing is dismissed.
    private fun dismissSpotifyProgressDialog() {
        if (spotifyConnectingProgressDialog != null && activity != null && !activity!!.isFinishing) {
            spotifyConnectingProgressDialog?.dismiss()
        }
    }

    // postDelayed reads the delay in milliseconds. Each call adds another pending post and cancels
    // none, so a timer posted for one dialog can close one shown later.
    private fun setDelayFoCancellingDialog() {
        //cancel dialogs automatically after a delay
        mProgressDialogHandler.postDelayed(progressDialogRunnable, MusicActivity.DELAY_FOR_DIALOGS.toLong())
    }

    private fun dismissSharingDialog() {
        if (musicProgressDialog != null && activity != null && !activity!!.isFinishing) {
            musicProgressDialog?.dismiss()
        }
    }

    //endregion

    //region Sharing state updates

    override fun sharingStateIDLE() {
        // The idle state re-enables both sharing and the switch to radio.
        dismissSharingDialog()
        fragment_quick_access_music_share.enable()
        fragment_quick_access_music_radio_switcher.enable()
    }

    // While sharing is active, the share button is highlighted and the radio switcher is disabled.
    override fun sharingStateActive() {
        dismissSharingDialog()
        fragment_quick_access_music_share.active()
        fragment_quick_access_music_radio_switcher.disable()
    }

    // Only the share button changes; the radio switcher keeps its current state.
    override fun updateSharingModeAbility(isEnable: Boolean) {
        if (isEnable) {
            fragment_quick_access_music_share.enable()
        } else {
            fragment_quick_access_music_share.disable()
        }
    }

    /**
     * Fragment could show next settings depending on music sharing support
     * - show sharing mode button if device support that option, otherwise it should be hidden
     * - switch buttons size depends of visibility of sharing mode button
     * - switch view margin depends of visibility of sharing mode button
     */
    override fun isDeviceSupportMusicSharing(isSupport: Boolean) {
        // These are the views' own layout param objects. Changing their weights and margins below
        // changes the views directly, without calling setLayoutParams.
        val switchADPLayoutParams = fragment_quick_access_music_radio_switcher.layoutParams as ViewGroup.MarginLayoutParams
        val switchModeLayoutParams = fragment_quick_access_music_switcher.layoutParams as ViewGroup.MarginLayoutParams
        val margTemp: Float

        // Example: with support, both switchers get weight 1 and a 16dp margin. Without support,
        // they get weight 1.5 and 8dp, which is 16px at density 2.
        if (isSupport) {
            fragment_quick_access_music_share.show()
            (fragment_quick_access_music_switcher.layoutParams as LinearLayout.LayoutParams).weight = 1f
            (fragment_quick_access_music_radio_switcher.layoutParams as LinearLayout.LayoutParams).weight = 1f
            margTemp = 16f
        } else {
            fragment_quick_access_music_share.hide()
            (fragment_quick_access_music_switcher.layoutParams as LinearLayout.LayoutParams).weight = 1.5f
            (fragment_quick_access_music_radio_switcher.layoutParams as LinearLayout.LayoutParams).weight = 1.5f
            margTemp = 8f
        }

        // With no context, visibility and weights still change, but the margins keep their earlier
        // values.
        context?.let { ctx ->
            val finalValue = DimensionHelper.dpTopx(ctx, margTemp)
            // Both margins get the same pixel value: the start margin of the radio switcher and
            // the end margin of the music switcher.
            switchADPLayoutParams.setMarginStart(finalValue)
            switchModeLayoutParams.setMarginEnd(finalValue)
        }
    }

    /**
     * Show fragment switcher (music->radio) when device support FM transmitting
     */
    override fun isDeviceSupportFMSharing(isSupport: Boolean) {
        // Hides or shows the whole switcher container, not only the radio button.
        if (isSupport) {
            fragment_quick_access_music_switcher_container.show()
        } else {
            fragment_quick_access_music_switcher_container.hide()
        }
    }

    /**
     * Show progress dialog for music sharing
     */
    override fun showMusicSharingProgress(isActive: Boolean) {
        // True selects the initiating message and false the stopping message. Both are closed by
        // the shared timer.
        if (isActive) {
            showProgressDialog(R.string.musicSharingInitiatingMusicSharing)
        } else {
            showProgressDialog(R.string.musicSharingStoppingMusicSharing)
        }
    }

    override fun showMusicStopPSNGRSharingProgress() {
        showProgressDialog(R.string.musicSharingStoppingMusicReceiving)
    }

    // Restarts the presenter's music service with the current host activity.
    override fun updateMusicSource() {
        mPresenter.initMusicService(activity)
    }

    override fun showCantStartOtherPlayerDialog() {
        cantStartOtherPlayerDialog?.show()
    }

    // The dialog is held back only when FM is playing and sharing to PSNGR is active at the same
    // time. Example: FM playing with no sharing still shows it.
    override fun showSpotifyConnectionProgressDialog(show: Boolean) {
        if (show) {
            if (!mPresenter.isFmPlaying() || !mPresenter.isSharingToPSNGRActive) {
                spotifyConnectingProgressDialog?.show()
                setDelayFoCancellingDialog()
            }
        } else {
            // False closes the connecting progress and the Spotify error dialogs. It leaves the
            // music progress, cant-switch and cant-start dialogs open.
            dissmissAllSpotifyDialogs()
        }
    }

    // Unlike dismissSharingDialog, this method does not check the host activity first.
    private fun dissmissAllSpotifyDialogs() {
        spotifyConnectingProgressDialog?.dismiss()
        spotifyNotLoggedInDialog?.dismiss()
        spotifyNotInstalledDialog?.dismiss()
        spotifyNotLoggedInDialog?.dismiss()
        spotifyOfflineMode?.dismiss()
        spotifyCantConnect?.dismiss()
        spotifyUnsupportedVersionDialog?.dismiss()
    }

    //endregion

    //region Playing mode modifications

    override fun showActiveSharingModeToPassanger() {
        // In passenger sharing mode, the share button is highlighted and every playback and
        // switching control is disabled.
        fragment_quick_access_music_share.active()

        val disableList = arrayListOf<BaseButton>()
        disableList.add(fragment_quick_access_music_radio_switcher)
        disableList.add(fragment_quick_access_music_play_stop)
        disableList.add(fragment_quick_access_music_next)
        disableList.add(fragment_quick_access_music_previous)
        disableList.add(fragment_quick_access_music_switcher)
        disableList.forEach { it.disable() }

        fragment_quick_access_music_play_stop.disable()
    }

    override fun showDefaultSharingModeToPassanger() {
        // sharingStateIDLE re-enables share and radio. Play/stop, next and previous are re-enabled
        // explicitly here.
        sharingStateIDLE()
        val enableList = arrayListOf<BaseButton>()
        enableList.add(fragment_quick_access_music_play_stop)
        enableList.add(fragment_quick_access_music_next)
        enableList.add(fragment_quick_access_music_previous)
        enableList.forEach { it.enable() }

        // Marks the music switcher as the active source after the controls come back.
        fragment_quick_access_music_switcher.active()
    }

    override fun disableSkipNextTrackButtonIfUserCannotSkip() {
        // Only shows the cant-switch dialog, and only if it isn't already on screen. No button
        // state changes here.
        if (spotifyCantSwitchSongDialog != null && spotifyCantSwitchSongDialog?.isShowing == false) {
            spotifyCantSwitchSongDialog?.show()
        }
    }

    override fun disableSkipPrevTrackButtonIfUserCannotSkip() {
        if (spotifyCantSwitchSongDialog != null && spotifyCantSwitchSongDialog?.isShowing == false) {
            spotifyCantSwitchSongDialog?.show()
        }
    }

    // This body is empty, as are several callbacks below: this panel shows no seek bar, song
    // details, cover or progress.
    override fun disableSeekBarIfUserCannotSeek(canSeek: Boolean) {
    }

    //endregion

    //region Playing state updates

    override fun updatePlayButtonState(state: PlayButtonState) {
        // Only PLAY and PAUSE change the button; any other state leaves it as it is. The safe
        // calls skip the update once the synthetic view can no longer be found.
        when (state) {
            PlayButtonState.PLAY -> {
                // Playback has started, so the cant-start-other-player dialog no longer applies.
                cantStartOtherPlayerDialog?.dismiss()
                this.fragment_quick_access_music_play_stop?.activeMusicState()
            }
            PlayButtonState.PAUSE -> {
                this.fragment_quick_access_music_play_stop?.pauseMusicState()
            }
            else -> {
            }
        }
    }

    //endregion

    //region Music source interface state updates

    override fun updateUIForPlayer(musicSource: MusicSource) {
    }

    override fun enableMusicInfo() {
    }

    override fun updateSongInfo(song: SongBean) {
    }

    override fun updateSongCoverImage(bitmap: Bitmap) {
    }

    override fun updateProgressDurationInfo(currentDuration: Int?) {
    }

    //endregion

    //region Permission state updates

    override fun onPermissionChanged() {
        // On a permission change, the presenter re-checks its permission states and reports back
        // through the view callbacks.
        mPresenter?.checkPermissionStates()
    }

    override fun accessToMusicPlayerGranted() {
    }

    override fun accessToMusicPlayerDenied() {
    }

    override fun showUndefinedSpotifyErrorDialog() {
        // Shown only when not already on screen. The Spotify dialogs in the next methods are shown
        // without that check.
        if (spotifyCantConnect != null && spotifyCantConnect?.isShowing == false) {
            spotifyCantConnect?.show()
        }
    }

    override fun showDialogCouldNotFindSpotifyApp() {
        spotifyNotInstalledDialog?.show()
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

    override fun onSpotifyActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Passes the authentication result to the presenter unchanged.
        mPresenter.onSpotifyActivityAuthenficationResult(requestCode, resultCode, intent)
    }

    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown. It closes the Spotify dialogs so none stays open after the
        // fragment is destroyed.
        dissmissAllSpotifyDialogs()
    }

    override fun onDestroyView() {
        // The presenter's music service is unregistered before the base class tears down the view.
        mPresenter.unregisterMusicService()
        super.onDestroyView()
    }
}
