/*
 * Shows a group record's riders as a list of cards, each either in range or out of range. The
 * member list is sorted when the adapter is built and on each update. Every setter calls
 * notifyDataSetChanged, so all rows rebind against the shared state: the list, the chosen unicast
 * rider, gray-out mode and the private-chat flag. In-range cards carry their rider as the view
 * tag. A shared click listener reads that tag to start or switch a private chat through the
 * interaction listener.
 */
package com.weldetro.smartset.mvp.intercom.groups.active_group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show

import org.jetbrains.anko.find
import org.jetbrains.anko.textColor

class GroupMembersRecyclerViewAdapter(private val context: Context?, private val currentDMCGroupInfo: GroupingRecord, private val activeGroupInteractionListener: ActiveGroupAdapterInteractionListener, private val isDeviceSupportPrivateChat: Boolean) : BaseAdapter<BaseAdapter.BaseViewHolder>(){

    /**
     * View types returned by getItemViewType; NONE marks a null entry in the list.
     */
    companion object{
        const val NONE = -1
        const val IN_RANGE_ITEM = 0
        const val OUT_OF_RANGE_ITEM = 1
    }

    /**
     * Rider picked for private chat. It stays null until setUnicastMember is called, so no row
     * shows the unicast icon before then.
     */
    private var unicastMember: Rider? = null
    private var groumMemberList: List<Rider?> = arrayListOf()
    private var isGrayOutModeEnable = false
    /**
     * One listener is shared by all in-range rows; it tells them apart by the view tag set in
     * bind.
     */
    private val groupMemberClickListener = OnGroupMemberClickListener()
    private var isPrivateChatActive: Boolean = false

    init {
        val groupMembersList = currentDMCGroupInfo.riderList
        groupMembersList?. let {groumMemberList = sortGroupMemberList(it) }
        // A null unicast rider in the record counts as private chat inactive.
        isPrivateChatActive = currentDMCGroupInfo.unicastRider?.isPrivateChatActive() ?: false


    }


    override fun getItemAtPosition(position: Int): Any {
        // Null entries come back as NONE (-1) rather than null.
        return groumMemberList[position] ?: NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder = when (viewType) {
            IN_RANGE_ITEM -> {
                val inflatedView = LayoutInflater.from(context).inflate(R.layout.item_dmc_private_chat_on_range, parent, false)
                InRangeItemViewHolder(inflatedView)}
            OUT_OF_RANGE_ITEM -> {
                val inflatedView = LayoutInflater.from(context).inflate(R.layout.item_dmc_private_chat_out_of_range, parent, false)
                OutOfRangeItemViewHolder(inflatedView)
            }
            //default dmc active group
            else -> {
                val inflatedView = LayoutInflater.from(context).inflate(R.layout.item_dmc_private_chat_out_of_range, parent, false)
                OutOfRangeItemViewHolder(inflatedView)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // NONE rows are inflated with the out-of-range layout, but there is no branch for them
        // here, so they are left unbound.
        when(holder.itemViewType){
            IN_RANGE_ITEM ->{
                holder as InRangeItemViewHolder
                holder.bind(position = position)
            }
            OUT_OF_RANGE_ITEM ->{
                holder as OutOfRangeItemViewHolder
                holder.bind(position = position)
            }
        }
    }

    override fun getItemCount(): Int {
        return groumMemberList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Gray-out mode forces every row into the out-of-range layout, so no row gets the click
        // listener or the private-chat highlight.
        return if (isGrayOutModeEnable){
            OUT_OF_RANGE_ITEM
        } else {
            // A null rider gives NONE.
            when (groumMemberList[position]?.isRiderOnRange()) {
                true -> IN_RANGE_ITEM
                false -> OUT_OF_RANGE_ITEM
                else -> NONE
            }
        }
    }

    fun setGrayedOutModeEnable(enable: Boolean){
        isGrayOutModeEnable = enable
        notifyDataSetChanged()
    }

    fun updateGroupList(groupList: List<Rider?>){
        groumMemberList = sortGroupMemberList(groupList)
        notifyDataSetChanged()
    }

    fun setUnicastMember(unicastMember: Rider?){
        this.unicastMember = unicastMember
        notifyDataSetChanged()
    }

    private fun sortGroupMemberList(groupMembersList: List<Rider?>): List<Rider?>{
        // Two stable sorts run in turn: by name, then by range. Because not() turns in-range into
        // false, in-range riders come first, and names stay in order within each group. Kotlin
        // puts null keys first, so null riders lead. For example, [Cy in, Al out, Bo in] sorted by
        // name gives [Al, Bo, Cy], then by range gives [Bo, Cy, Al].
        return groupMembersList
                .sortedBy {
                    it?.riderName
                }.sortedBy { it?.isRiderOnRange()?.not() }
    }

    fun updatePrivateChatState(isActive: Boolean){
        isPrivateChatActive = isActive
        notifyDataSetChanged()
    }

    inner class InRangeItemViewHolder(private val view: View) : BaseViewHolder(view) {

        override fun bind(position: Int) {
            view.find<TextView>(R.id.group_member_name_on_range).text = groumMemberList[position]?.riderName
            // The click listener reads this tag back as the rider. The tag is set even when no
            // listener is attached.
            view.tag = groumMemberList[position]
            // Without private-chat support the row gets no click listener and its unicast icon and
            // colors are not touched here.
            if (isDeviceSupportPrivateChat) {
                view.setOnClickListener(groupMemberClickListener)
                // Only the unicast rider's row shows the icon, and it is highlighted only while
                // private chat is active. Every other row is reset to the plain colors, so a
                // recycled view does not keep an old highlight.
                if (unicastMember?.riderId == groumMemberList[position]?.riderId) {
                    view.find<ImageView>(R.id.group_member_icon_on_range).visibility = View.VISIBLE
                    if (isPrivateChatActive){
                        checkIfUnicastISActive(true)
                    } else {
                        checkIfUnicastISActive(false)
                    }
                } else {
                    view.find<ImageView>(R.id.group_member_icon_on_range).visibility = View.GONE
                    checkIfUnicastISActive(false)
                }
            }
            // Skipped when the rider has no capabilities or no maxGroupMembers.
            groumMemberList[position]?.capabilities?.maxGroupMembers?.let {checkGroupCapacity(it) }
        }

        private fun checkIfUnicastISActive(isMemberUnicastActive: Boolean){
            //private chat is active
            if (isMemberUnicastActive) {
                view.find<CardView>(R.id.item_intercom_group_member_root_view).setCardBackgroundColor(ContextCompat.getColor(view.context, R.color.dmc_section_active_bg_colors))
                view.find<ImageView>(R.id.group_member_icon_on_range).setColorFilter(ContextCompat.getColor(view.context, R.color.backgroundWhite))
                view.find<TextView>(R.id.group_member_name_on_range).textColor = ContextCompat.getColor(view.context, R.color.backgroundWhite)
            } else if (!isMemberUnicastActive) {
                view.find<CardView>(R.id.item_intercom_group_member_root_view).setCardBackgroundColor(ContextCompat.getColor(view.context, R.color.backgroundWhite))
                view.find<ImageView>(R.id.group_member_icon_on_range).setColorFilter(ContextCompat.getColor(view.context, R.color.item_dmc_private_chat_icon_color))
                view.find<TextView>(R.id.group_member_name_on_range).textColor = ContextCompat.getColor(view.context, R.color.darkGrayTitles)
            }
        }


        private fun checkGroupCapacity(capacity: Int){
            // A rider whose maxGroupMembers is below 15, for example 8, gets the alert icon; 15 or
            // more hides it.
            if(capacity < 15){
                view.find<ImageView>(R.id.group_member_alert_on_range).show()
            } else {
                view.find<ImageView>(R.id.group_member_alert_on_range).hide()
            }
        }
    }

    inner class OutOfRangeItemViewHolder(private val view: View) : BaseViewHolder(view) {

        override fun bind(position: Int) {
            view.find<TextView>(R.id.group_member_name_out_of_range).text = groumMemberList[position]?.riderName
            // Out-of-range rows can show the unicast icon but never get a click listener or the
            // highlight colors.
            if (unicastMember?.riderId == groumMemberList[position]?.riderId && isDeviceSupportPrivateChat) {
                view.find<ImageView>(R.id.group_member_icon_out_of_range).visibility = View.VISIBLE
            } else {
                view.find<ImageView>(R.id.group_member_icon_out_of_range).visibility = View.GONE
            }
            groumMemberList[position]?.capabilities?.maxGroupMembers?.let {checkGroupCapacity(it)}
        }

        private fun checkGroupCapacity(capacity: Int){
            // Unlike the in-range row, the threshold here is the group header's maxNumber. With
            // maxNumber 10, a rider limited to 8 gets the alert and one limited to 10 does not.
            if(capacity < currentDMCGroupInfo.groupHeader.maxNumber){
                view.find<ImageView>(R.id.group_member_alert_out_of_range).show()
            } else {
                view.find<ImageView>(R.id.group_member_alert_out_of_range).hide()
            }
        }
    }


    private inner class OnGroupMemberClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // The tag must be the Rider set in InRangeItemViewHolder.bind; otherwise the cast
            // throws.
            val clickedRider = view.tag as Rider
            // Clicking the current unicast rider starts the chat with them. Any other rider is
            // handed over to become the new unicast member and start the chat.
            if (unicastMember?.riderId == clickedRider.riderId) {
                activeGroupInteractionListener.onStartUnicastClick()
            } else activeGroupInteractionListener.setUnicastMemberAndStart(clickedRider)
        }
    }

}
