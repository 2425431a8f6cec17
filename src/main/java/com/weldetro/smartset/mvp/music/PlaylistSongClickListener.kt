/*
 * Callback that passes the song the user tapped in a playlist.
 */
package com.weldetro.smartset.mvp.music

import com.weldetro.smartset.music.model.SongBean

interface PlaylistSongClickListener {
    fun onSongClick(song: SongBean)
}
