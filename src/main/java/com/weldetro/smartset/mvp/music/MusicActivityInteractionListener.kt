/*
 * Callbacks through which the music screen's toolbar hint and playlist icon are updated.
 */
package com.weldetro.smartset.mvp.music

interface MusicActivityInteractionListener {
    fun sharingModeActivated(isActivated: Boolean)

    fun playlistButtonEnabled(isEnabled: Boolean)

    fun updatePlaylistButton(isSpotifyMusicSource: Boolean)
}
