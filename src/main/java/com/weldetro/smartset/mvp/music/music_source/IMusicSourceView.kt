/*
 * Declares the callbacks the music source screen gives its presenter: showing the saved source,
 * showing or closing Spotify progress and error dialogs, and saving a connected source.
 */
package com.weldetro.smartset.mvp.music.music_source

import com.weldetro.smartset.base.view.IBaseView

interface IMusicSourceView : IBaseView {

    fun updateUIWithLastSavedMusicSource(source: MusicSource)

    fun showSpotifyDialog(show : Boolean)

    fun showDialogCouldNotFindSpotifyApp()

    fun showDialogIfUserIsNotLoggedIn()

    fun saveConnectedMusicSource()

    fun showUndefinedSpotifyErrorDialog()

    fun showDialogWhenUserIsOffline()

    fun showDialogWhenUserHasUnsuportedSpotifyVersion()
}
