/*
 * Single callback fired when a Spotify dialog's cancel button is clicked.
 */
package com.weldetro.smartset.mvp.music

interface SpotifyMusicDialogsCancelListener {
    fun onCancelButtonClicked()
}
