/*
 * RecyclerView adapter for a song list: each row shows the title, the artist and the formatted
 * duration. A state icon is visible only on the row whose song equals selectedMusicSong. Its
 * image, play or pause, comes from one adapter-wide isPlaying flag. The update methods each
 * replace one of these values and redraw every row with notifyDataSetChanged. Each row keeps its
 * song in the view tag, and a click reads the tag back and passes it to listener.onSongClick.
 */
package com.weldetro.smartset.mvp.music

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.music.utils.MusicUtils

class MusicPlayerSongsListAdapter(private var musicSongsList: java.util.ArrayList<SongBean>,
                                  private val listener: PlaylistSongClickListener, private var selectedMusicSong: SongBean?,
                                  private var isPlaying: Boolean) :
        BaseAdapter<MusicPlayerSongsListAdapter.MusicSourceViewHolder>() {

    override fun getItemAtPosition(position: Int): Any {
        return musicSongsList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicSourceViewHolder {
        return MusicSourceViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_song_info_playlist, parent, false))
    }

    override fun onBindViewHolder(holder: MusicSourceViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return musicSongsList.size
    }

    /**
     * Passing null clears the selection: no list element is null, so no row shows the icon.
     */
    fun updateSelectedMusicSource(song: SongBean?) {
        selectedMusicSong = song
        notifyDataSetChanged()
    }

    /**
     * Swaps the list reference and redraws every row, even if only a few songs changed.
     */
    fun updateSongsPlayList(musicSongsList: java.util.ArrayList<SongBean>) {
        this.musicSongsList = musicSongsList
        notifyDataSetChanged()
    }

    /**
     * The flag sets the image on every row, but only the selected row's icon is visible.
     */
    fun updatePlayingState(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        notifyDataSetChanged()
    }

    inner class MusicSourceViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * One click listener per holder, reused across binds; it reads the song from the tag
         * instead of capturing a position.
         */
        private val onItemClickListener = OnItemClickListener()

        override fun bind(position: Int) {
            val song = musicSongsList[position]

            itemView.findViewById<TextView>(R.id.item_song_info_name).text = song.title
            itemView.findViewById<TextView>(R.id.item_song_info_artist).text = song.artist
            itemView.findViewById<TextView>(R.id.item_song_info_duration).text =
                    MusicUtils.getFormatTimeMillis(song.duration)

            // == calls equals, so the match depends on how SongBean defines equality, not on
            // identity.
            if (selectedMusicSong == song) {
                itemView.findViewById<ImageView>(R.id.item_song_state_icon).show()
            } else {
                itemView.findViewById<ImageView>(R.id.item_song_state_icon).hide()
            }

            // The image is set even when the icon is hidden, so a row that later becomes selected
            // already shows the right play or pause image.
            if (isPlaying) {
                itemView.findViewById<ImageView>(R.id.item_song_state_icon).setImageResource(R.drawable.ic_pause)
            } else {
                itemView.findViewById<ImageView>(R.id.item_song_state_icon).setImageResource(R.drawable.ic_play)
            }

            // Reset on every bind, so a recycled view reports the song it now shows rather than an
            // earlier one.
            itemView.tag = song
            itemView.setOnClickListener(onItemClickListener)
        }

        inner class OnItemClickListener : View.OnClickListener {

            override fun onClick(view: View?) {
                listener.onSongClick(view?.tag as SongBean)
            }
        }
    }
}
