/*
 * Single callback that asks to open the music source screen.
 */
package com.weldetro.smartset.mvp.music

interface SpotifyMusicSourceChooserListener {
    fun openMusicSourceActivityScreen()
}
