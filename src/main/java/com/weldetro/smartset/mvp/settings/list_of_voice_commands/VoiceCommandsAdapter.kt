/*
 * Renders voice-command rows in a RecyclerView with two layouts: a title layout for header rows
 * and an item layout for every other row. getItemViewType picks the type from each model,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back by
 * its type and binds it by position from the shared voiceCommands list. For example, rows [header,
 * item, item] yield types 0, 1, 1.
 */
package com.weldetro.smartset.mvp.settings.list_of_voice_commands

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import kotlinx.android.synthetic.main.item_voice_command.view.*
import kotlinx.android.synthetic.main.item_voice_command_title.view.*

class VoiceCommandsAdapter(val voiceCommands: List<VoiceCommandModel>): BaseAdapter<BaseAdapter.BaseViewHolder>() {

    private var TITLE_VIEW_TYPE = 0
    private val ITEM_VIEW_TYPE = 1

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)

        // Any type other than TITLE_VIEW_TYPE gets the item layout, so these constants must stay
        // in step with getItemViewType.
        return if (viewType == TITLE_VIEW_TYPE) {
            val titleView =
                layoutInflater.inflate(R.layout.item_voice_command_title, viewGroup, false)
            VoiceCommandTitleViewHolder(titleView)
        }
        else {
            val itemView =
                layoutInflater.inflate(R.layout.item_voice_command, viewGroup, false)
            VoiceCommandViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // The casts rely on onCreateViewHolder having built the holder class that matches this
        // type; a mismatch would throw ClassCastException.
        when (viewHolder.itemViewType) {
            TITLE_VIEW_TYPE -> {
                viewHolder as VoiceCommandTitleViewHolder
                viewHolder.bind(position)
            }
            ITEM_VIEW_TYPE -> {
                viewHolder as VoiceCommandViewHolder
                viewHolder.bind(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return voiceCommands.size
    }

    // Returns the model itself, the same object the holders bind at that position.
    override fun getItemAtPosition(position: Int): Any {
        return voiceCommands[position]
    }

    override fun getItemViewType(position: Int): Int {
        val voiceCommand = voiceCommands[position]
        // isHeader alone picks the layout; isDescription and hasTitleDescription only toggle parts
        // inside a title row.
        return if(voiceCommand.isHeader) TITLE_VIEW_TYPE else ITEM_VIEW_TYPE
    }

    inner class VoiceCommandTitleViewHolder(itemView: View): BaseViewHolder(itemView) {

        override fun bind(position: Int) {
            voiceCommands[position].let { command ->
                setCommandHeader(command)
                setCommandTitleDescription(command)
            }
        }

        /**
         * Both branches are needed because holders are recycled: a view shown for an earlier row
         * must be hidden again when this row has no description.
         */
        private fun setCommandHeader(command: VoiceCommandModel) {
            if(command.isDescription) {
                itemView.item_voice_command_title_name.show()
                itemView.item_voice_command_title_name.text = command.description
            }
            else {
                itemView.item_voice_command_title_name.hide()
            }
        }

        /**
         * title is set on every title row whatever the flags say, so header rows need a valid
         * string resource there too.
         */
        private fun setCommandTitleDescription(command: VoiceCommandModel) {
            if(command.hasTitleDescription) {
                itemView.item_voice_command_title_header.show()
                itemView.item_voice_command_title_header.setText(command.titleDescription)
            }
            else {
                itemView.item_voice_command_title_header.hide()
            }
            itemView.item_voice_command_title_title_name.setText(command.title)
        }
    }

    inner class VoiceCommandViewHolder(itemView: View): BaseViewHolder(itemView) {

        /**
         * A null voiceCommand shows as empty text.
         */
        override fun bind(position: Int) {
            voiceCommands[position].let { command ->
                itemView.item_voice_command_name.text = command.voiceCommand
                // commandForUser is set unconditionally, so item rows need a valid resource id;
                // the default 0 is not one.
                itemView.item_voice_command_description.setText(command.commandForUser)
            }
        }

    }
}
