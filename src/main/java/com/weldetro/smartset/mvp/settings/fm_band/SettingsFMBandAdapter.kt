/*
 * Renders each FM region as a named row, with a checkmark on selectedFmBand and a divider under
 * every row but the last. The selection changes from two sides, the activity's device update and a
 * row tap, and both go through setSelectedFmBandValue. A tap also notifies the listener, so the
 * checkmark moves immediately, before anything is saved.
 */
package com.weldetro.smartset.mvp.settings.fm_band

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show

import kotlinx.android.synthetic.main.item_list.view.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class SettingsFMBandAdapter(
        val fmBandsList: List<FMRegionConfig.Region>,
        val listener: IChangeFmBandListener) : BaseAdapter<SettingsFMBandAdapter.FMBandViewHolder>() {

    /**
     * Defaults to Worldwide, so that row shows as checked until the device's band arrives.
     */
    var selectedFmBand: FMRegionConfig.Region = FMRegionConfig.Region.WORLDWIDE

    override fun getItemAtPosition(position: Int): Any = fmBandsList[position]

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FMBandViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_list, viewGroup, false)
        return FMBandViewHolder(view)
    }

    override fun getItemCount(): Int = fmBandsList.size

    fun setSelectedFmBandValue(region: FMRegionConfig.Region) {
        selectedFmBand = region
        // Uses a full refresh so that the previously checked row also loses its mark.
        notifyDataSetChanged()
    }

    inner class FMBandViewHolder(itemView: View): BaseAdapter.BaseViewHolder(itemView) {
        override fun bind(position: Int) {
            // Region values other than these two leave the row's name text unchanged.
            when(fmBandsList[position]) {
                FMRegionConfig.Region.WORLDWIDE -> {
                    itemView.item_name.text = itemView.context.getString(R.string.fmBandCommonWorldwide)
                }
                FMRegionConfig.Region.JAPAN -> {
                    itemView.item_name.text = itemView.context.getString(R.string.fmBandCommonJapanese)
                }
                else -> {}
            }
            if (selectedFmBand == fmBandsList[position]) {
                itemView.item_check_icon.show()
            } else {
                itemView.item_check_icon.hide()
            }
            // With two regions, position 0 shows a divider and position 1 hides it.
            if (position < fmBandsList.size - 1) {
                itemView.item_divider.show()
            } else {
                itemView.item_divider.hide()
            }

            // The handler captures this binding's position. It moves the checkmark first and then
            // reports the band, so the activity can enable Save.
            itemView.item_fm_band_root_view.onClick {
                setSelectedFmBandValue(fmBandsList[position])
                listener.onFmBandChangeListener(fmBandsList[position])
            }
        }
    }
}
