/*
 * Binds a mutable list of intercom group models to swipe-to-reveal rows, each showing the group's
 * name, member count, role and whether it is the active group. The adapter has two modes held in
 * selectGroupState. In IDLE, tapping a row enters the group and a long press switches to SELECT.
 * In SELECT, taps toggle the row in IntercomSelectedGroupsService and swiping is locked. Every
 * change to the list, the active group, the mode or the selection calls notifyDataSetChanged, so
 * each visible row is re-bound from the current state. The back button is how SELECT mode is left.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.intercom.IntercomSelectedGroupsService
import com.weldetro.smartset.mvp.intercom.database.GroupState
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel
import com.weldetro.smartset.mvp.intercom.groups.groups_list.listeners.ActivityBackButtonPressedListener
import com.weldetro.smartset.mvp.intercom.groups.groups_list.listeners.GroupInteractionListener
import com.weldetro.smartset.mvp.intercom.groups.groups_list.listeners.IntercomGroupsInteractionListener
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onLongClick

class IntercomGroupAdapter(
    val groupsList: MutableList<IntercomGroupModel>,
    val interactionListener: IntercomGroupsInteractionListener,
    val groupButtonInteractionListener: GroupInteractionListener,
    val isSkiDevice: Boolean
) : BaseAdapter<IntercomGroupAdapter.IntercomGroupViewHolder>(), ActivityBackButtonPressedListener {

    /**
     * Keeps each row's swipe open/closed state keyed by groupId; setOpenOnlyOne in init makes
     * opening one row close any other open row.
     */
    private val viewBinderHelper: ViewBinderHelper = ViewBinderHelper()
    /**
     * Read by every bind to pick the click listeners and indicator icon; changed by a long press,
     * changeGroupSelectState and onBackButtonPressed.
     */
    private var selectGroupState: MultiGroupsSelectState = MultiGroupsSelectState.IDLE

    /**
     * bind casts this back to IntercomGroupModel; a position outside groupsList throws.
     */
    override fun getItemAtPosition(position: Int): Any {
        return groupsList[position]
    }

    init {
        viewBinderHelper.setOpenOnlyOne(true)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): IntercomGroupViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_intercom_group_layout, viewGroup, false)
        return IntercomGroupViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: IntercomGroupViewHolder, position: Int) {
        val model = groupsList[position]
        // Binding by groupId rather than position lets a row's swipe state follow its group when
        // views are recycled or the list is reordered.
        viewBinderHelper.bind(holder.itemView.findViewById(R.id.item_intercom_group_swipe_reveal_layout), model.groupId)
        holder.bind(position)
    }

    override fun getItemCount(): Int = groupsList.size

    /**
     * Does nothing in IDLE. In SELECT it rebinds every row back to the chevron and unlocked drag,
     * and brings back the pairing buttons that the long press hid. The selection held in
     * IntercomSelectedGroupsService is not touched here.
     */
    override fun onBackButtonPressed() {
        if (selectGroupState == MultiGroupsSelectState.SELECT) {
            selectGroupState = MultiGroupsSelectState.IDLE
            notifyDataSetChanged()
            groupButtonInteractionListener.onShowPairingButtons()
        }
    }

    /**
     * Replaces the contents in place, so the list object passed to the constructor is changed as
     * well.
     */
    fun setData(data: List<IntercomGroupModel>) {
        groupsList.clear()
        groupsList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The model whose groupId equals activeGroupId becomes ACTIVE and all others become IDLE; if
     * no id matches, every group ends up IDLE. The models are changed in place.
     */
    fun setActiveGroupId(activeGroupId: String) {
        groupsList.forEach { groupModel ->
            if (groupModel.groupId == activeGroupId) {
                groupModel.groupState = GroupState.ACTIVE
            } else {
                groupModel.groupState = GroupState.IDLE
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The listener is told select mode is active whatever state is passed, including IDLE.
     */
    internal fun changeGroupSelectState(selectState: MultiGroupsSelectState) {
        selectGroupState = selectState
        notifyDataSetChanged()
        interactionListener.onIntercomGroupSelectModeActive()
    }

    inner class IntercomGroupViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Listeners are attached again on every bind because a recycled holder still carries the
         * lambdas from its previous model. The leave button passes true as the second argument
         * only when this is the last group in the list.
         */
        override fun bind(position: Int) {
            val intercomGroupModel = getItemAtPosition(position) as IntercomGroupModel
            if (isSkiDevice) {
                itemView.findViewById<ImageView>(R.id.item_intercom_group_icon).setImageResource(R.drawable.ic_group_of_riders_ski)
            }
            setupGroupInformation(intercomGroupModel)
            setupActiveGroupState(intercomGroupModel.groupState)
            setupSelectionGroupState(intercomGroupModel)
            itemView.findViewById<RelativeLayout>(R.id.item_intercom_group_layout_leave_btn).onClick {
                interactionListener.onDeleteIntercomGroup(intercomGroupModel, groupsList.size == 1)
            }
        }

        /**
         * The current adapter mode, not the model, decides which listeners and indicator the row
         * gets.
         */
        private fun setupSelectionGroupState(intercomGroupModel: IntercomGroupModel) {
            when (selectGroupState) {
                MultiGroupsSelectState.IDLE -> {
                    setupClickListeners(intercomGroupModel)
                    setupViewOfIdleSelectionGroup()
                }
                MultiGroupsSelectState.SELECT -> {
                    setupSelectStateClickListeners(intercomGroupModel)
                    setupViewOfSelectionGroup(intercomGroupModel)
                }
            }
        }

        /**
         * Replaces any select-mode listeners left on a recycled view. The long press only acts in
         * IDLE, so it cannot start select mode twice.
         */
        private fun setupClickListeners(intercomGroupModel: IntercomGroupModel) {
            itemView.findViewById<LinearLayout>(R.id.item_intercom_group_main_layout).onClick {
                interactionListener.onEnterIntercomGroup(intercomGroupModel)
            }
            itemView.findViewById<LinearLayout>(R.id.item_intercom_group_main_layout).onLongClick {
                when(selectGroupState) {
                    MultiGroupsSelectState.IDLE -> {
                        changeGroupSelectState(MultiGroupsSelectState.SELECT)
                        groupButtonInteractionListener.onHidePairingButtons()
                    }
                }
            }
        }

        /**
         * Unlocks drag so the leave button can be revealed again after select mode ends.
         */
        private fun setupViewOfIdleSelectionGroup() {
            itemView.findViewById<ImageView>(R.id.item_intercom_group_select_indicator).setImageResource(R.drawable.ic_chevron_right)
            itemView.findViewById<SwipeRevealLayout>(R.id.item_intercom_group_swipe_reveal_layout).setLockDrag(false)
        }

        private fun setupSelectStateClickListeners(intercomGroupModel: IntercomGroupModel) {
            itemView.findViewById<LinearLayout>(R.id.item_intercom_group_main_layout).onClick {
                changeGroupStateInSelectedMode(intercomGroupModel)
            }
            itemView.findViewById<LinearLayout>(R.id.item_intercom_group_main_layout).onLongClick {
                changeGroupStateInSelectedMode(intercomGroupModel)
            }
        }

        /**
         * close(true) shuts any row left swiped open, and locking drag stops the leave button
         * being revealed while selecting. The indicator shows a filled or empty check, and its
         * colour filter is cleared in both cases.
         */
        private fun setupViewOfSelectionGroup(intercomGroupModel: IntercomGroupModel) {
            itemView.findViewById<SwipeRevealLayout>(R.id.item_intercom_group_swipe_reveal_layout).close(true)
            itemView.findViewById<SwipeRevealLayout>(R.id.item_intercom_group_swipe_reveal_layout).setLockDrag(true)
            if(IntercomSelectedGroupsService.isGroupSelected(intercomGroupModel)) {
                itemView.findViewById<ImageView>(R.id.item_intercom_group_select_indicator).setImageResource(R.drawable.ic_check)
                itemView.findViewById<ImageView>(R.id.item_intercom_group_select_indicator).colorFilter = null
            } else {
                itemView.findViewById<ImageView>(R.id.item_intercom_group_select_indicator).setImageResource(R.drawable.ic_check_empty)
                itemView.findViewById<ImageView>(R.id.item_intercom_group_select_indicator).colorFilter = null
            }
        }

        /**
         * Toggles membership in IntercomSelectedGroupsService, then rebinds every row so each
         * checkmark reflects the shared selection.
         */
        internal fun changeGroupStateInSelectedMode(intercomGroupModel: IntercomGroupModel) {
            if (IntercomSelectedGroupsService.isGroupSelected(intercomGroupModel)) {
                IntercomSelectedGroupsService.removeGroupFromSelected(intercomGroupModel)
            } else {
                // true when this selection completes the whole list
                val lastGroup = IntercomSelectedGroupsService.selectedGroups.size + 1 == groupsList.size
                // Example: with 4 groups and 3 already selected, 3 + 1 == 4 makes lastGroup true;
                // with 2 selected it is false.
                IntercomSelectedGroupsService.addGroupToSelection(intercomGroupModel, lastGroup)
            }
            notifyDataSetChanged()
        }

        /**
         * The capacity text is the number of members. When groupRole is null the role text is not
         * set, so it keeps whatever the view last held.
         */
        private fun setupGroupInformation(model: IntercomGroupModel) {
            itemView.findViewById<TextView>(R.id.item_intercom_group_capacity).text = model.membersList.size.toString()
            itemView.findViewById<TextView>(R.id.item_intercom_group_name).text = model.groupName
            model.groupRole?.let { role ->
                when (role) {
                    GroupRole.CREATOR -> {
                        itemView.findViewById<TextView>(R.id.item_intercom_group_role).text = itemView.context.getString(R.string.dmcPairedGroupGroupAdmin)
                    }
                    GroupRole.MEMBER -> {
                        itemView.findViewById<TextView>(R.id.item_intercom_group_role).text = itemView.context.getString(R.string.dmcPairedGroupGroupMember)
                    }
                }
            }
        }

        /**
         * invisible() hides the indicator without removing it, so ACTIVE and IDLE rows keep the
         * same layout.
         */
        private fun setupActiveGroupState(groupState: GroupState) {
            when (groupState) {
                GroupState.ACTIVE -> {
                    itemView.findViewById<View>(R.id.item_intercom_active_group_indicator).show()
                }
                GroupState.IDLE -> {
                    itemView.findViewById<View>(R.id.item_intercom_active_group_indicator).invisible()
                }
            }
        }

    }

}
