/*
 * View contract for the music panel, driven by its presenter. It covers song, cover image,
 * progress and play-button updates, passenger sharing state and ability, seek and skip
 * restrictions, and player-access results. It also defines separate dialogs for each music-player
 * connection failure.
 */
package com.weldetro.smartset.mvp.quick_access.audio

import android.graphics.Bitmap
import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.mvp.music.music_source.MusicSource

interface IMusicView : IBaseView {

    fun showMusicSharingProgress(isActive: Boolean)

    /**
     * Nullable, so implementations must handle a missing position.
     */
    fun updateProgressDurationInfo(currentDuration: Int?)

    fun updateSongInfo(song: SongBean)

    fun showMusicStopPSNGRSharingProgress()

    fun sharingStateActive()

    fun sharingStateIDLE()

    fun showDefaultSharingModeToPassanger()

    fun showActiveSharingModeToPassanger()

    fun isDeviceSupportFMSharing(isSupport: Boolean)

    fun isDeviceSupportMusicSharing(isSupport: Boolean)

    fun updateSharingModeAbility(isEnable: Boolean)

    /**
     * Takes a flag, while both skip methods below take none and only disable.
     */
    fun disableSeekBarIfUserCannotSeek(canSeek: Boolean)

    fun disableSkipNextTrackButtonIfUserCannotSkip()

    fun disableSkipPrevTrackButtonIfUserCannotSkip()

    fun updateMusicSource()

    fun enableMusicInfo()

    fun showSpotifyConnectionProgressDialog(show: Boolean)

    fun showDialogThatUserIsNotLoggedInSpotify()

    fun showDialogWhenUserIsOffline()

    fun showUndefinedSpotifyErrorDialog()

    fun showCantStartOtherPlayerDialog()

    fun showDialogWhenUserHasUnsuportedSpotifyVersion()

    fun updateUIForPlayer(musicSource: MusicSource)

    fun showDialogCouldNotFindSpotifyApp()

    fun accessToMusicPlayerGranted()

    fun accessToMusicPlayerDenied()

    fun updateSongCoverImage(bitmap: Bitmap)


    fun updatePlayButtonState(state: PlayButtonState)


}
