/*
 * Renders the music player screen, sends the user's taps and seeks to a MusicPresenter, and gets
 * UI updates back through the IMusicView callbacks. onViewCreated wires the listeners and builds
 * the dialogs, then asks the presenter to start the music service and request media permission.
 * The permission result switches between the basic player view and the no-access view. The active
 * MusicSource then decides the playlist icon and whether song info is shown. Shared state includes
 * a drag flag that stops progress updates from fighting the user, a remembered seek permission,
 * and one Handler that later dismisses progress dialogs; several helpers cast the host activity to
 * listener interfaces, so the host must implement them.
 */
package com.weldetro.smartset.mvp.music

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.music.utils.MusicUtils
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.IMusicView
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.music.MusicPresenter
import com.weldetro.smartset.ui.dialog.SpotifyHelperDialogs

import kotlinx.android.synthetic.main.fragment_music_player.*

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Also takes authentication activity results through onSpotifyActivityResult and passes them to
 * the presenter unchanged.
 */
class MusicPlayerFragment : BaseFragment<MusicPresenter>(),
    IMusicView, SpotifyAuthentificationActivityResult {

    /**
     * Rebuilt on every showProgressDialog call; the other dialog fields are built once in
     * initDialogs and reused.
     */
    private var musicProgressDialog: MaterialDialog? = null
    private var cantStartOtherPlayerDialog: MaterialDialog? = null
    private var spotifyConnectingProgressDialog: MaterialDialog? = null
    private var spotifyNotLoggedInDialog: MaterialDialog? = null
    private var spotifyCantSwitchSongDialog: MaterialDialog? = null
    private var spotifyNotInstalledDialog: MaterialDialog? = null
    private var spotifyOfflineMode: MaterialDialog? = null
    private var spotifyUnsupportedVersionDialog: MaterialDialog? = null
    private var spotifyCantConnect: MaterialDialog? = null
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set,
     * updateProgressDurationInfo leaves the bar and time label alone so the thumb does not jump
     * under the user's finger.
     */
    private var isSeekBarTrackingByUser = false
    /**
     * Written by disableSeekBarIfUserCannotSeek and reset to true for MUSIC_PLAYER; enableSongInfo
     * reads it, so re-enabling song info keeps a source's seek restriction.
     */
    private var userCanSeek = true
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * the delayed dismissal runs on that thread.
     */
    private val mProgressDialogHandler = Handler()
    /**
     * Posted by setDelayForCancellingDialog, so a sharing or connection progress dialog that no
     * callback closes is still dismissed after MusicActivity.DELAY_FOR_DIALOGS.
     */
    private var progressDialogRunnable: Runnable = Runnable {
        dismissSharingDialog()
        dismissSpotifyProgressDialog()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle to restore.
         */
        fun newInstance(): MusicPlayerFragment {
            return MusicPlayerFragment()
        }

        val TAG = "MusicPlayerFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_music_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the presenter calls so the listeners and dialogs exist by the time the
        // presenter calls back; before initDialogs the dialog fields are null and every show call
        // does nothing.
        setupViews()
        // With no attached activity, neither the service start nor the permission request happens.
        activity?.let {
            mPresenter.initMusicService(it)
            mPresenter.requestPermissionForMediaFiles()
        }
    }

    override fun updatePlayButtonState(state: PlayButtonState) {
        // Without media permission the play button keeps whatever look setupNoMusicAccessView gave
        // it. PLAY maps to the active look, PAUSE to the paused look, and any other state is
        // ignored.
        if (mPresenter.checkIfExternalPermissionIsAllowed()) {
            when (state) {
                PlayButtonState.PLAY -> setMusicButtonActiveState()
                PlayButtonState.PAUSE -> setMusicButtonDefaultState()
                else -> {
                }
            }
        }
    }

    override fun setupViews() {
        setListeners()
        initDialogs()
    }

    override fun updateSongInfo(song: SongBean) {
        // Refreshes the playlist button first, because a new song can mean the playlist went from
        // empty to filled.
        showPlayListIcon()

        fragment_music_player_cover?.also {
            // An album id other than -1 loads the cover by URI with a default placeholder.
            // Otherwise only a non-null embedded bitmap replaces the cover, and if there is none
            // the previous song's cover stays.
            if (song.getAlbumId().toInt() != -1) {
                context?.let { context ->
                    Glide.with(context)
                        .load(Uri.parse(song.getAlbumCover(context)))
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_default_cover_image))
                        .into(fragment_music_player_cover)
                }
            } else {
                if (song.getAlbumBitmap() != null) {
                    updateSongCoverImage(song.getAlbumBitmap() as Bitmap)
                }
            }
        }

        fragment_music_player_title?.text = song.title
        fragment_music_player_artist?.text = song.artist
        fragment_music_player_song_length?.text = MusicUtils.getFormatTimeMillis(song.duration)
        // Max must be set before progress, because SeekBar clamps progress to the current max. If
        // the old max is 180000 and the new song is 240000 ms long, restoring position 200000
        // first would stick at 180000.
        setSeekBarMax(song.duration)
        // Restores the presenter's last known position so the bar and label match a song that was
        // already playing; a null position leaves both as they were.
        mPresenter?.getLastSongPosition()?.let { lastSongPosition ->
            fragment_music_player_current_song_pos?.text = MusicUtils.getFormatTimeMillis(lastSongPosition.toInt())
            updateSeekBar(lastSongPosition.toInt())
        }
    }

    /**
     * Glide loads the bitmap straight into the cover view; nothing happens without a context.
     */
    override fun updateSongCoverImage(bitmap: Bitmap) {
        context?.let {
            Glide.with(it)
                .load(bitmap)
                .into(fragment_music_player_cover)
        }
    }

    override fun updateProgressDurationInfo(currentDuration: Int?) {
        fragment_music_player_seekbar?.let {
            // Presenter ticks are dropped while the user drags; the bar catches up on the first
            // tick after release.
            if (!isSeekBarTrackingByUser) {
                updateSeekBar(currentDuration!!)
                fragment_music_player_current_song_pos.text = MusicUtils.getFormatTimeMillis(currentDuration)
            }
        }
    }

    override fun getPresenter(): MusicPresenter {
        // Creates a new presenter on each call.
        return MusicPresenter()
    }

    override fun accessToMusicPlayerGranted() {
        setupBasicMusicView()
    }

    override fun accessToMusicPlayerDenied() {
        // Only the MUSIC_PLAYER source switches to the no-access view; for other sources a denial
        // leaves the screen unchanged.
        if (mPresenter.currentMusicSource == MusicSource.MUSIC_PLAYER) {
            setupNoMusicAccessView()
        }
    }

    override fun showActiveSharingModeToPassanger() {
        // Without permission the access prompt would cover everything, so the info layout is shown
        // to make the receiving status visible.
        if (!mPresenter.checkIfExternalPermissionIsAllowed()) {
            fragment_music_player_music_access_layout?.hide()
            fragment_music_player_music_info_layout?.show()
        }
        sharingStateActive()
        // While receiving, playback controls and song info are disabled and the title shows the
        // receiving text instead of a track name.
        fragment_music_player_play_pause.disable()
        fragment_music_player_next_btn.disable()
        fragment_music_player_previous_btn.disable()
        fragment_music_player_artist.hide()
        disableSongInfo()
        fragment_music_player_title.setText(R.string.musicSharingReceiving)
        hidePlaylistIcon()
    }

    override fun showDefaultSharingModeToPassanger() {
        sharingStateIDLE()
        // Restores whichever view fits the permission: the current song with controls back on, or
        // the access prompt.
        if (mPresenter.checkIfExternalPermissionIsAllowed()) {
            mPresenter.getCurrentSongInfo()?.let {
                updateSongInfo(it)
            }
            fragment_music_player_play_pause.enable()
            fragment_music_player_next_btn.enable()
            fragment_music_player_previous_btn.enable()
            showPlayListIcon()
        } else {
            fragment_music_player_music_access_layout?.show()
            fragment_music_player_music_info_layout?.hide()
        }
    }

    override fun updateSharingModeAbility(isEnable: Boolean) {
        if (isEnable) {
            fragment_music_sharing_button.enable()
        } else {
            fragment_music_sharing_button.disable()
        }
    }

    override fun isDeviceSupportMusicSharing(isSupport: Boolean) {
        if (isSupport) {
            fragment_music_sharing_button.show()
        } else {
            fragment_music_sharing_button.hide()
        }
    }

    override fun isDeviceSupportFMSharing(isSupport: Boolean) {
    }

    /**
     * Tells the host that sharing is on, closes any "please wait" dialog because the operation has
     * finished, and marks the sharing button active.
     */
    override fun sharingStateActive() {
        (activity as MusicActivityInteractionListener).sharingModeActivated(true)
        dismissSharingDialog()
        fragment_music_sharing_button.active()
    }

    /**
     * Counterpart of sharingStateActive: the host is told sharing is off and the button goes back
     * to plain enabled.
     */
    override fun sharingStateIDLE() {
        (activity as MusicActivityInteractionListener).sharingModeActivated(false)
        dismissSharingDialog()
        fragment_music_sharing_button.enable()
    }

    override fun showMusicSharingProgress(isActive: Boolean) {
        // true picks the "initiating" text and false the "stopping" text; both open the same
        // non-cancelable progress dialog.
        if (isActive) {
            showProgressDialog(R.string.musicSharingInitiatingMusicSharing)
        } else {
            showProgressDialog(R.string.musicSharingStoppingMusicSharing)
        }
    }

    override fun showMusicStopPSNGRSharingProgress() {
        showProgressDialog(R.string.musicSharingStoppingMusicReceiving)
    }

    override fun updateMusicSource() {
        // Re-runs service setup with the current activity, which may be null here.
        mPresenter.initMusicService(activity)
    }

    override fun updateUIForPlayer(musicSource: MusicSource) {
        when (musicSource) {
            MusicSource.MUSIC_PLAYER -> {
                // Resets seeking for the local player, clearing any restriction a previous source
                // set through disableSeekBarIfUserCannotSeek.
                userCanSeek = true
                showDefaultPlaylistIcon()
                setupViewForDefaultMusicPlayer()
            }
            MusicSource.SPOTIFY -> {
                // The SPOTIFY source keeps userCanSeek as last set, so its seek restriction
                // carries into enableSongInfo.
                showSpotifyPlaylistIcon()
                setupViewForDefaultMusicPlayer()
            }
            MusicSource.THIRD_PART -> {
                showDefaultPlaylistIcon()
                // Shows the basic controls first, then setUiForOtherPlayer blanks the song info
                // with unknown track and artist labels and disables the playlist button.
                setupBasicMusicView()
                setUiForOtherPlayer()
            }
            else -> {
            }
        }
    }

    private fun setupViewForDefaultMusicPlayer() {
        // Song info is enabled before the permission check; if access is denied,
        // accessToMusicPlayerDenied then hides it again, but only for MUSIC_PLAYER.
        showPlayListIcon()
        enableSongInfo()
        if (!mPresenter.checkIfExternalPermissionIsAllowed()) {
            accessToMusicPlayerDenied()
        } else {
            accessToMusicPlayerGranted()
        }
    }

    override fun enableMusicInfo() {
        enableSongInfo()
    }

    override fun onDetach() {
        super.onDetach()
        // Unregisters on detach, which is later than the unbind in onDestroyView.
        mPresenter?.unregisterMusicService()
    }

    override fun showCantStartOtherPlayerDialog() {
        cantStartOtherPlayerDialog?.show()
    }

    override fun showSpotifyConnectionProgressDialog(show: Boolean) {
        // Showing also schedules the timed dismissal. Hiding closes every SPOTIFY-related dialog
        // except the can't-switch-song one.
        if (show) {
            spotifyConnectingProgressDialog?.show()
            setDelayForCancellingDialog()
        } else {
            dissmissAllSpotifyDialogs()
        }
    }

    private fun dissmissAllSpotifyDialogs() {
        // cancel, unlike dismiss, also fires the dialog's cancel listener before closing it.
        spotifyConnectingProgressDialog?.cancel()
        spotifyNotInstalledDialog?.dismiss()
        spotifyNotLoggedInDialog?.dismiss()
        spotifyOfflineMode?.dismiss()
        spotifyCantConnect?.dismiss()
        spotifyUnsupportedVersionDialog?.dismiss()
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

    override fun disableSeekBarIfUserCannotSeek(canSeek: Boolean) {
        userCanSeek = canSeek
        // Stores the flag so enableSongInfo applies it later, and also applies it to the bar right
        // away.
        fragment_music_player_seekbar.isEnabled = canSeek
    }

    override fun disableSkipNextTrackButtonIfUserCannotSkip() {
        // Shows the shared can't-switch-song dialog only when it exists and is not already
        // showing, so repeated calls do not stack it.
        if (spotifyCantSwitchSongDialog != null) {
            if (spotifyCantSwitchSongDialog?.isShowing == false) {
                spotifyCantSwitchSongDialog?.show()
            }
        }
    }

    override fun disableSkipPrevTrackButtonIfUserCannotSkip() {
        // Same guard as the skip-next case, and it uses the same dialog.
        if (spotifyCantSwitchSongDialog != null) {
            if (spotifyCantSwitchSongDialog?.isShowing == false) {
                spotifyCantSwitchSongDialog?.show()
            }
        }
    }

    override fun showUndefinedSpotifyErrorDialog() {
        // Guarded the same way, so a burst of errors opens a single dialog.
        if (spotifyCantConnect != null) {
            if (spotifyCantConnect?.isShowing == false) {
                spotifyCantConnect?.show()
            }
        }
    }

    private fun setListeners() {
        fragment_music_player_seekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Left empty on purpose in effect: the time label changes only when the thumb is
            // released, not on every drag step.
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
                isSeekBarTrackingByUser = true
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // The flag is cleared first so presenter ticks resume. A seek happens only if the
                // released position differs from the presenter's current one. For example,
                // releasing at 65000 while playback is at 60000 sets the label to the formatted
                // 65000 and seeks there.
                isSeekBarTrackingByUser = false
                if (p0?.progress != mPresenter.getCurrentDuration() && p0 != null) {
                    val progress = p0.progress
                    fragment_music_player_current_song_pos.text = MusicUtils.getFormatTimeMillis(progress)
                    mPresenter.seekToCurentPosition(progress)
                }
            }
        })

        fragment_music_player_previous_btn.setClickLayoutClickListener {
            mPresenter.playPreviousTrack()
        }

        fragment_music_player_play_pause.setClickLayoutClickListener {
            mPresenter.playPauseMusic()
        }

        fragment_music_player_next_btn.setClickLayoutClickListener {
            mPresenter.playNextTrack()
        }

        // Lets the user retry the permission request from the no-access view.
        fragment_music_player_allow_access.onClick {
            mPresenter.requestPermissionForMediaFiles()
        }

        fragment_music_sharing_button.setClickLayoutClickListener {
            // The presenter decides whether this starts or stops sharing, and reports back through
            // showMusicSharingProgress and the sharing state callbacks.
            mPresenter.toggleMusicSharing()
        }
    }

    private fun setSeekBarMax(songMax: Int) {
        fragment_music_player_seekbar?.max = songMax
    }

    private fun showPlayListIcon() {
        mPresenter.currentMusicSource?.let {
            when (it) {
                MusicSource.MUSIC_PLAYER -> {
                    // The button is enabled only when the playlist is non-null and non-empty. An
                    // empty list gives false, and so does a null one.
                    val enable = if (mPresenter.getSongsPlaylist() != null) {
                        mPresenter.getSongsPlaylist()?.isEmpty() != true
                    } else {
                        false
                    }
                    (activity as MusicActivityInteractionListener).playlistButtonEnabled(enable)
                }
                // Always enabled for SPOTIFY and always disabled for THIRD_PART; with a null
                // source the button is left untouched.
                MusicSource.SPOTIFY -> (activity as MusicActivityInteractionListener).playlistButtonEnabled(
                    true
                )
                MusicSource.THIRD_PART -> (activity as MusicActivityInteractionListener).playlistButtonEnabled(
                    false
                )
                else -> {
                }
            }
        }
    }

    private fun showSpotifyPlaylistIcon() {
        (activity as MusicActivityInteractionListener).updatePlaylistButton(true)
    }

    private fun showDefaultPlaylistIcon() {
        (activity as MusicActivityInteractionListener).updatePlaylistButton(false)
    }


    private fun hidePlaylistIcon() {
        (activity as MusicActivityInteractionListener).playlistButtonEnabled(false)
    }

    private fun setUiForOtherPlayer() {
        // Unlike showPlayListIcon, this disables the button whatever the source.
        hidePlaylistIcon()
        disableSongInfo()
        fragment_music_player_title?.setText(R.string.musicSongInfoUnknownTrack)
        fragment_music_player_artist?.setText(R.string.musicSongInfoUnknownArtist)
    }

    private fun disableSongInfo() {
        // Resets the bar to 0, disables it and swaps in the disabled thumb. It also puts back the
        // default cover and the placeholder time labels, leaving no trace of the last song.
        fragment_music_player_seekbar?.progress = 0
        fragment_music_player_seekbar.isEnabled = false
        fragment_music_player_seekbar.thumb = activity?.let {
            ContextCompat.getDrawable(it, R.drawable.oval_thumb_disable)
        }
        fragment_music_player_cover.setImageResource(R.drawable.ic_default_cover_image)
        fragment_music_player_song_length.setText(R.string.infinite_sign)
        fragment_music_player_current_song_pos.setText(R.string.initial_text_for_music_progress)
    }

    private fun enableSongInfo() {
        fragment_music_player_artist.show()
        // Uses userCanSeek rather than true, so a source that forbids seeking keeps the bar
        // disabled.
        fragment_music_player_seekbar.isEnabled = userCanSeek
        fragment_music_player_seekbar.thumb = activity?.let {
            ContextCompat.getDrawable(it, R.drawable.oval_thumb_pink)
        }
    }

    private fun updateSeekBar(progress: Int) {
        fragment_music_player_seekbar?.progress = progress
    }

    private fun setMusicButtonActiveState() {
        // Once playback starts, the "can't start other player" dialog is no longer relevant, so it
        // is closed.
        cantStartOtherPlayerDialog?.dismiss()
        fragment_music_player_play_pause?.activeMusicState()
    }

    private fun setMusicButtonDefaultState() {
        fragment_music_player_play_pause?.pauseMusicState()
    }

    private fun setupNoMusicAccessView() {
        fragment_music_player_music_info_layout?.hide()
        fragment_music_player_previous_btn?.disable()
        fragment_music_player_play_pause?.pauseMusicState()
        fragment_music_player_play_pause?.disable()
        fragment_music_player_next_btn?.disable()
        fragment_music_player_cover.setImageResource(R.drawable.ic_default_cover_image)
        fragment_music_player_music_access_layout?.show()
        hidePlaylistIcon()
        // If passenger sharing is running, the sharing view is applied right away. It shows the
        // info layout again with the receiving title, so the no-access view does not hide an
        // active share.
        if (mPresenter.isSharingToPSNGRActive) {
            showActiveSharingModeToPassanger()
        }
    }

    private fun setupBasicMusicView() {
        fragment_music_player_artist?.show()
        fragment_music_player_music_info_layout?.show()
        fragment_music_player_previous_btn?.enable()
        fragment_music_player_next_btn?.enable()
        // The play button copies the presenter's playing flag so the view matches playback that
        // started before it was built.
        if (mPresenter.isMusicActive) {
            fragment_music_player_play_pause?.activeMusicState()
        } else {
            fragment_music_player_play_pause?.pauseMusicState()
        }
        fragment_music_player_music_access_layout?.hide()
        // These checks only enable or mark the sharing button; they never disable it, so its
        // earlier state stays when both checks fail.
        if (mPresenter.isDeviceISAbleToShare()) {
            fragment_music_sharing_button?.enable()
        }
        if (mPresenter.isSharingAnyActive()) {
            fragment_music_sharing_button?.active()
        }
    }

    private fun showProgressDialog(stringResource: Int) {
        // Any previous dialog is dismissed, then a new one is built and replaces the reference.
        dismissSharingDialog()
        musicProgressDialog = context?.let {
            // Not cancelable, so only dismissSharingDialog, from a sharing state callback or the
            // timed runnable, can close it.
            MaterialDialog.Builder(it)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(stringResource)
                .widgetColor(ContextCompat.getColor(it, R.color.audio_section_active_color))
                .progress(true, 15000)
                .build()
        }
        musicProgressDialog?.show()
        // Each call posts another timed dismissal on the shared handler.
        setDelayForCancellingDialog()
    }

    private fun initDialogs() {
        // Each dialog is built once from the current context. With a null context the field stays
        // null and the matching show call does nothing.
        cantStartOtherPlayerDialog = context?.let {
            MaterialDialog.Builder(it)
                .title(R.string.musicNoMusicSourcePopupTitle)
                .cancelable(false)
                .positiveText(R.string.commonActionsOk)
                .content(R.string.musicNoMusicSourcePopupBody)
                .positiveColor(ContextCompat.getColor(it, R.color.audio_section_active_color))
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.cancel()
                    }
                }).build()
        }
        spotifyConnectingProgressDialog = context?.let {
            // The connecting dialog is closed through dissmissAllSpotifyDialogs or the timed
            // runnable, not by a button.
            SpotifyHelperDialogs.createSpotifyConnectionProgressDialog(it)
        }

        spotifyNotInstalledDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyNotInstalledDialog(
                it,
                { onSpotifyCancelBtnClicked() },
                { openMusicSourceActivity() })
        }

        spotifyNotLoggedInDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyNotLoggedInDialog(
                it,
                { mPresenter?.loginToSpotify() },
                { onSpotifyCancelBtnClicked() },
                { openMusicSourceActivity() })
        }

        spotifyCantSwitchSongDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyCantSwitchSong(it)
        }

        spotifyCantConnect = context?.let {
            SpotifyHelperDialogs.createSpotifyCantConnect(
                it,
                { mPresenter?.tryConnectionAgain() },
                { onSpotifyCancelBtnClicked() },
                { openMusicSourceActivity() })
        }

        spotifyOfflineMode = context?.let {
            SpotifyHelperDialogs.createSpotifyOfflineModeDialog(
                it,
                { mPresenter?.tryConnectionAgain() },
                { onSpotifyCancelBtnClicked() },
                { openMusicSourceActivity() })
        }

        spotifyUnsupportedVersionDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyUnsupportedVersionDialog(
                it,
                { mPresenter?.tryConnectionAgain() },
                { onSpotifyCancelBtnClicked() },
                { openMusicSourceActivity() })
        }
    }

    private fun dismissSpotifyProgressDialog() {
        // A null activity makes the safe call null, which is not equal to false, so a detached
        // fragment skips the dismiss the same way a finishing activity does.
        if (spotifyConnectingProgressDialog != null && activity?.isFinishing == false) {
            spotifyConnectingProgressDialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        // The service is unbound before super tears down the view, while presenter callbacks can
        // still find the synthetic views.
        mPresenter?.unBindMusicService()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any SPOTIFY dialog still showing so none outlives the fragment.
        dissmissAllSpotifyDialogs()
    }

    private fun openMusicSourceActivity() {
        (activity as SpotifyMusicSourceChooserListener).openMusicSourceActivityScreen()
    }

    private fun onSpotifyCancelBtnClicked() {
        (activity as SpotifyMusicDialogsCancelListener).onCancelButtonClicked()
    }

    private fun setDelayForCancellingDialog() {
        // The delay comes from MusicActivity, so every dialog timeout here follows that one
        // constant.
        mProgressDialogHandler.postDelayed(progressDialogRunnable, MusicActivity.DELAY_FOR_DIALOGS)
    }

    private fun dismissSharingDialog() {
        // Same guard as dismissSpotifyProgressDialog: it dismisses only while an activity is
        // attached and not finishing.
        if (musicProgressDialog != null && activity?.isFinishing == false) {
            musicProgressDialog?.dismiss()
        }
    }

    override fun onSpotifyActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Request code, result code and intent go to the presenter unchanged; this fragment does
        // not read them.
        mPresenter.onSpotifyActivityAuthenficationResult(requestCode, resultCode, intent)
    }
}
