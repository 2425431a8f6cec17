/*
 * Displays a device's volume settings as RecyclerView rows: plain volume rows, one intercom row
 * with two sliders, and one announcements row with a switch. The row count comes from deviceType,
 * while each row's layout comes from the class of its entry in volumeLevels. Slider and switch
 * edits are written straight into the models of that shared list and reported through
 * settingsChangedListener, so getData returns the edited values. The main sliders save their value
 * when the drag stops, but the intercom background slider saves on every progress change.
 */
package com.weldetro.smartset.mvp.settings.volume_levels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.extensions.reversedValue
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeAnnouncementsModel
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeIntercomModel
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeModel

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * volumeLevels is owned by both the adapter and the caller: setData refills it in place and
 * getData returns the same instance.
 */
class VolumeLevelsAdapter(val deviceType: VolumeLevelsDeviceType, val settingsChangedListener: OnVolumeLevelChangedListener, val volumeLevels: MutableList<VolumeModel>) : BaseAdapter<BaseAdapter.BaseViewHolder>() {

    private var ITEM_POS = 0
    private var INTERCOM_ITEM_POS = 1
    private var ANOUNCMENTS_ITEM_POS = 2
    /**
     * getItemCount returns these counts without checking volumeLevels.size, so the list must hold
     * at least that many entries or binding will throw IndexOutOfBoundsException.
     */
    private val NUMBER_OF_CHANNELS_FOR_FM_BT_SUPPORT = 5
    private val NUMBER_OF_CHANNELS_FOR_NO_BT_SUPPORT = 4
    private val NUMBER_OF_CHANNELS_FOR_NO_FM_WITH_INTERCOM_SUPPORT = 4
    private val NUMBER_OF_CHANNELS_FOR_NO_FM_AND_BT_SUPPORT = 3
    /**
     * Returns a new empty object, not an entry from volumeLevels.
     */
    override fun getItemAtPosition(position: Int) = Any()

    /**
     * Any view type other than the intercom and announcements codes gets the plain volume row
     * layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView : View
        if(viewType == INTERCOM_ITEM_POS){
            itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_volume_intercom, viewGroup, false)
            return VolumeLevelIntercomSection(itemView)
        }else if(viewType == ANOUNCMENTS_ITEM_POS){
            itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_volume_announcements, viewGroup, false)
            return VolumeLevelAnnouncementsSection(itemView)
        }else{
            itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_volume, viewGroup, false)
            return VolumeLevelViewHolder(itemView)
        }
    }

    /**
     * For example, NO_FM_SUPPORT gives 3 rows, and any device type not named here gets 5.
     */
    override fun getItemCount(): Int {
        return  when(deviceType){
            VolumeLevelsDeviceType.NO_FM_SUPPORT ->  NUMBER_OF_CHANNELS_FOR_NO_FM_AND_BT_SUPPORT
            VolumeLevelsDeviceType.NO_BT_SUPPORT -> NUMBER_OF_CHANNELS_FOR_NO_BT_SUPPORT
            VolumeLevelsDeviceType.NO_FM_WITH_INTERCOM_SUPPORT -> NUMBER_OF_CHANNELS_FOR_NO_FM_WITH_INTERCOM_SUPPORT
            else ->  NUMBER_OF_CHANNELS_FOR_FM_BT_SUPPORT
        }
    }

    /**
     * The view type depends on the model's class, not on its type field, so the casts in the
     * section binds match the entry they read.
     */
    override fun getItemViewType(position: Int): Int {
        return when(volumeLevels[position]){
            is VolumeIntercomModel -> INTERCOM_ITEM_POS
            is VolumeAnnouncementsModel -> ANOUNCMENTS_ITEM_POS
            else ->  ITEM_POS
        }
    }

    /**
     * Clears the list and then adds the new entries, so the adapter keeps its own list instance;
     * notifyDataSetChanged then rebinds every row.
     */
    fun setData(volumeLevels: List<VolumeModel>){
        this.volumeLevels.clear()
        this.volumeLevels.addAll(volumeLevels)
        notifyDataSetChanged()
    }

    fun getData() = volumeLevels

    inner class VolumeLevelViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(position: Int) {
            val volumeLevel = volumeLevels[position]
            // Label and icon come from model.type, and any type other than PHONE, MUSIC or
            // SYSTEM_ANNOUNCEMENTS shows the FM radio label and icon.
            when (volumeLevel.type){
                VolumeLevelsItemType.PHONE -> {
                    itemView.findViewById<TextView>(R.id.item_volume_announcements_voice_command_name).setText(R.string.volumeLevelsSectionPhone)
                    itemView.findViewById<ImageView>(R.id.item_volume_icon).setImageResource(R.drawable.ic_call_small)
                }
                VolumeLevelsItemType.MUSIC -> {
                    itemView.findViewById<TextView>(R.id.item_volume_announcements_voice_command_name).setText(R.string.volumeLevelsSectionMusic)
                    itemView.findViewById<ImageView>(R.id.item_volume_icon).setImageResource(R.drawable.ic_music_small)
                }
                VolumeLevelsItemType.SYSTEM_ANNOUNCEMENTS -> {
                    itemView.findViewById<TextView>(R.id.item_volume_announcements_voice_command_name).setText(R.string.volumeLevelsSectionSystemAnnouncements)
                    itemView.findViewById<ImageView>(R.id.item_volume_icon).setImageResource(R.drawable.ic_announcments)
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.item_volume_announcements_voice_command_name).setText(R.string.volumeLevelsSectionFmRadio)
                    itemView.findViewById<ImageView>(R.id.item_volume_icon).setImageResource(R.drawable.ic_radio_small)
                }
            }

            initVolumeSeekBar(volumeLevel, position)
        }

        private fun initVolumeSeekBar(model: VolumeModel, position: Int) {
            val volumeSeekBar = itemView.findViewById<AppCompatSeekBar>(R.id.item_volume_announcements_volume_level_seekbar)
            // The slider range is 0..9, and the model's level is shown as it is.
            volumeSeekBar.max = 9
            volumeSeekBar.progress = model.level
            // A new listener is set on every bind, so a recycled row reports to the position it
            // was last bound to.
            volumeSeekBar.setOnSeekBarChangeListener(OnSeekBarChangedListener(model.type, position))
        }
    }


    //Intercom section
    inner class VolumeLevelIntercomSection(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(position: Int) {
            val model = volumeLevels[position] as VolumeIntercomModel
            initSeekBars(model, position)
        }

        private fun initSeekBars(model: VolumeIntercomModel, position: Int) {
            val volumeSeekBar = itemView.findViewById<AppCompatSeekBar>(R.id.item_volume_intercom_volume_level_seekbar)
            val volumeBgSeekBar = itemView.findViewById<AppCompatSeekBar>(R.id.item_volume_intercom_bg_music_volume_level_seekbar)
            val progressReverseText = itemView.findViewById<TextView>(R.id.item_volume_intercom_progress_bg_music)

            //main intercom seekbar init
            volumeSeekBar.max = 9
            volumeSeekBar.progress = model.level
            // Passing INTERCOM sends this slider to the listener's else branch, which writes
            // model.level, not bgLevel.
            volumeSeekBar.setOnSeekBarChangeListener(OnSeekBarChangedListener(VolumeLevelsItemType.INTERCOM, position))

            //music seekbar init
            volumeBgSeekBar.max = 127
            volumeBgSeekBar.progress = model.bgLevel
            val percent = model.bgLevel / 1.27
            progressReverseText.text = "${percent.toInt()}%"
            // The value is set before this listener is attached, so the new listener does not fire
            // for the initial value.
            volumeBgSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onStartTrackingTouch(seekBar: SeekBar?) { }

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // This listener does not check fromUser, so bgLevel is saved and
                    // settingsChangedListener is called on every step, and a single drag can call
                    // it many times.
                    model.bgLevel = progress
                    val bgPercent = model.bgLevel / 1.27
                    progressReverseText.text = "${bgPercent.toInt()}%"
                    settingsChangedListener.onVolumeSettingsChanged()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) { }
            })
        }
    }


    //Anouncements seciton
    inner class VolumeLevelAnnouncementsSection(itemView: View) : BaseViewHolder(itemView) {

        override fun bind(position: Int) {
            val model = volumeLevels[position] as VolumeAnnouncementsModel
            initSeekBars(model, position)
        }

        private fun initSeekBars(model: VolumeAnnouncementsModel, position: Int) {
            val volumeSeekBar = itemView.findViewById<AppCompatSeekBar>(R.id.volume_level_seekbar)
            val announcementsSwitcher = itemView.findViewById<SwitchCompat>(R.id.system_announcement_switcher)
            val volumeLevelSeekbarContainer = itemView.findViewById<RelativeLayout>(R.id.volume_level_seekbar_container)
            val systemsAnnonuncementsSwitcherContainer = itemView.findViewById<RelativeLayout>(R.id.systems_annonuncements_switcher_container)

            //main announcements seekbar init
            volumeSeekBar.max = 9
            volumeSeekBar.progress = model.level
            volumeSeekBar.setOnSeekBarChangeListener(OnSeekBarChangedListener(model.type, position))

            //switcher init
            announcementsSwitcher.onCheckedChange { buttonView, isChecked ->
                if(isChecked){
                    volumeLevelSeekbarContainer.show()
                }
                else {
                    volumeLevelSeekbarContainer.hide()
                }

            }
            announcementsSwitcher.isChecked = model.isChecked

            //switcher container init
            systemsAnnonuncementsSwitcherContainer.onClick {
                // The change listener is called before model.isChecked is updated.
                settingsChangedListener.onVolumeSettingsChanged()
                // reversedValue is read twice before the switch changes, so the model and the
                // switch get the same value.
                model.isChecked = announcementsSwitcher.reversedValue
                announcementsSwitcher.isChecked = announcementsSwitcher.reversedValue
            }
        }
    }

    /**
     * Handles the 0..9 sliders and acts only when a drag ends, so the model changes once per drag,
     * not for every step.
     */
    private inner class OnSeekBarChangedListener(val settingType: VolumeLevelsItemType, val position: Int) : SeekBar.OnSeekBarChangeListener{

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // Nothing happens if the SeekBar is null.
            seekBar?.run {
                // The listener is notified before the new progress is stored, so anything reading
                // getData during this call sees the previous value.
                settingsChangedListener.onVolumeSettingsChanged()
                when(settingType){
                    // The INTERCOM_BG branch writes bgLevel and needs the entry at position to be
                    // a VolumeIntercomModel, or the cast throws.
                    VolumeLevelsItemType.INTERCOM_BG -> {
                        (volumeLevels[position] as VolumeIntercomModel).bgLevel = seekBar.progress
                    }
                    else -> {
                        // The position is the one captured at bind time, not read again from the
                        // holder.
                        volumeLevels[position].level = seekBar.progress
                    }
                }
            }
        }
    }
}
