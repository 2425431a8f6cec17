/*
 * Binds the fixed list of audio priorities to rows that show a name, with a check icon on the
 * selected entry. The selection lives in selectedAudioPriority. A tap only reports the tapped
 * priority to the listener, and the check moves only when setSelectedAudioPriority is called.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show

import kotlinx.android.synthetic.main.item_list.view.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class AudioPriorityAdapter(private var selectedAudioPriority: AudioPriority,
                           val listener: IAudioPriorityChangeListener)
    : BaseAdapter<AudioPriorityAdapter.AudioPrioritydViewHolder>() {
    private val audioPrioritiesList: List<AudioPriority>

    init {
        // This fixed order sets the row positions: position 0 is INTERCOM and position 1 is
        // AUDIO_SOURCE, so getItemCount returns 2.
        audioPrioritiesList = arrayListOf(AudioPriority.INTERCOM, AudioPriority.AUDIO_SOURCE)
    }

    override fun getItemAtPosition(position: Int): Any = audioPrioritiesList[position]

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AudioPrioritydViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_list, viewGroup, false)

        return AudioPrioritydViewHolder(view)
    }

    override fun getItemCount(): Int = audioPrioritiesList.size

    fun setSelectedAudioPriority(priority: AudioPriority) {
        selectedAudioPriority = priority
        // Rebinds every row, so the old row hides its check icon and the new one shows it.
        notifyDataSetChanged()
    }

    inner class AudioPrioritydViewHolder(itemView: View) : BaseAdapter.BaseViewHolder(itemView) {
        override fun bind(position: Int) {
            val audioPriority = audioPrioritiesList[position]

            when (audioPriority) {
                AudioPriority.AUDIO_SOURCE -> itemView.item_name.text = itemView.context.getString(R.string.audioPriorityValueAudioSource)
                AudioPriority.INTERCOM -> itemView.item_name.text = itemView.context.getString(R.string.audioPriorityValueIntercom)
            }

            if (selectedAudioPriority == audioPriority) {
                itemView.item_check_icon.show()
            } else {
                itemView.item_check_icon.hide()
            }

            // Each bind sets a fresh listener that captures this row's priority, so a recycled
            // view reports the entry it now shows.
            itemView.item_fm_band_root_view.onClick {
                listener.onAudioPriorityChanged(audioPriority)
            }
        }
    }
}
