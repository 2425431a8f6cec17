/*
 * Shows the available music sources as a list of rows. Each row displays the source's icon and
 * name, plus a check mark when it equals the selected source. Only the third-party row shows an
 * info button. Row taps and info taps are passed to the MusicSourceClickListener. The screen moves
 * the check mark by calling updateSelectedMusicSource, which rebinds every row.
 */
package com.weldetro.smartset.mvp.music.music_source

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import kotlinx.android.synthetic.main.item_music_source.view.*

class MusicSourceAdapter(private val musicSourceList: List<MusicSource>,
                   private val listener: MusicSourceClickListener,
                   private var selectedMusicSource: MusicSource?)
    : BaseAdapter<MusicSourceAdapter.MusicSourceViewHolder>(){

    inner class MusicSourceViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Each holder creates these listeners once and reuses them across binds. The row listener
         * reads the source from the clicked view's tag instead of capturing a position, so it
         * always reports the source of the latest bind.
         */
        private val onItemClickListener = OnItemClickListener()
        private val onInfoClickListener = OnInfoClickListener()

        override fun bind(position: Int) {

            val musicSource = musicSourceList[position]

            // The info button is hidden first because holders are recycled. Only the THIRD_PART
            // branch shows it again, so a row once bound to THIRD_PART does not keep the button.
            itemView.item_music_source_info.hide()

            when(musicSource) {

                MusicSource.MUSIC_PLAYER -> {
                    itemView.item_music_source_image.setImageResource(R.drawable.ic_cardo_player)
                    itemView.item_music_source_name.setText(R.string.musicMusicSourceConnectPlayer)
                }

                MusicSource.SPOTIFY -> {
                    itemView.item_music_source_image.setImageResource(R.drawable.ic_spotify)
                    itemView.item_music_source_name.setText(R.string.musicMusicSourceSpotify)
                }

                MusicSource.THIRD_PART -> {
                    itemView.item_music_source_image.setImageResource(R.drawable.ic_other_player)
                    itemView.item_music_source_name.setText(R.string.musicMusicSourceOtherMusicApplication)
                    itemView.item_music_source_info.show()
                    itemView.item_music_source_info.setOnClickListener(onInfoClickListener)
                }

                else -> {}

            }

            // Both branches set the visibility so a recycled row never keeps an old check mark. A
            // null selection hides the check on every row.
            if(musicSource == selectedMusicSource) {
                itemView.item_check_icon.show()
            }
            else {
                itemView.item_check_icon.hide()
            }

            // The tag is what OnItemClickListener casts back to a MusicSource when the row is
            // tapped.
            itemView.tag = musicSource
            itemView.setOnClickListener(onItemClickListener)
        }

        inner class OnItemClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onMusicSourceChangeListener(v?.tag as MusicSource)
            }
        }

        inner class OnInfoClickListener : View.OnClickListener{
            override fun onClick(v: View?) {
                listener.onOtherPlayerInfoClickListener()
            }
        }

    }

    override fun getItemAtPosition(position: Int): Any? {
        return musicSourceList[position]
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): MusicSourceViewHolder {
        // attachToRoot is false: the parent only supplies layout params, and the list attaches the
        // row itself.
        val holder = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_music_source, viewGroup, false
        )
        return MusicSourceViewHolder(holder)
    }

    override fun onBindViewHolder(holder: MusicSourceViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = musicSourceList.size

    // Rebinding all rows hides the previous check mark and shows the new one. The list contents do
    // not change.
    fun updateSelectedMusicSource(musicSource: MusicSource?) {
        selectedMusicSource = musicSource
        notifyDataSetChanged()
    }
}
