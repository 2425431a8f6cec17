/*
 * Shows the intercom group the device is currently in: member list, size, the user's role, an
 * editable group name, and buttons for mute, private chat and bridge. The presenter pushes state
 * into the view through the override callbacks, such as addGroupMembersListToRecyclerView,
 * updateMuteButtonState and updateBridgeChatButtonState. Button taps go back to presenter toggles.
 * Edit mode is not a separate flag: it is whether the group-name EditText is enabled, and several
 * updates are skipped while it is. The list adapter is created on the first non-null group record
 * and later only updated. The two pairing bottom sheets are built once and reused, with this
 * fragment as their target.
 */
package com.weldetro.smartset.mvp.intercom.groups.active_group

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.dismissIfVisible
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.hideKeyboard
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.listener.OnPairRidersInteractionListener
import com.weldetro.smartset.listener.OnPairingBridgeButtonClickedListener
import com.weldetro.smartset.mvp.quick_access.intercom.MuteState
import com.weldetro.smartset.mvp.quick_access.intercom.UnicastButtonState
import com.weldetro.smartset.ui.dialog.PairBluetoothRiderBottomSheetDialogFragment
import com.weldetro.smartset.ui.dialog.PairMoreDMCRidersBottomSheet
import kotlinx.android.synthetic.main.fragment_intercom_active_group.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class IntercomActiveGroupFragment : BaseFragment<IntercomActiveGroupPresenter>(),
    IActiveGroupView,
    ActiveGroupAdapterInteractionListener,
    ActiveGroupInteractionListener, OnPairRidersInteractionListener,
    OnPairingBridgeButtonClickedListener {

    companion object {
        fun newInstance(): IntercomActiveGroupFragment {
            return IntercomActiveGroupFragment()
        }
    }

    /**
     * Filled in setupViews by casting the parent fragment. It stays null when the parent does not
     * implement the interface, and then edit-mode notifications are simply skipped.
     */
    private var parentFragmentInteractionListener: IParentInteractionListener? = null

    // Variables
    private var groupRole: GroupRole? = null
    /**
     * Built in setupDialogs only when a context is available, so it can stay null.
     * onUnsuccessufulBridge shows it, and its positive button retries toggleBridge.
     */
    private var unsuccessfulBridgeDialog: MaterialDialog? = null

    // BottomSheet
    private val pairMoreDMCRidersBottomSheet = PairMoreDMCRidersBottomSheet.newInstance()
    /**
     * Both sheets are created with the fragment and reused on every open.
     * onDissmisAllBottomDialogs closes them through dismissIfVisible.
     */
    private val pairBluetoothRiderBottomSheetDialogFragment =
        PairBluetoothRiderBottomSheetDialogFragment.newInstance()

//    BaseFragment methods

    override fun setupViews() {
        // The cast failure is caught so the fragment still works without a listening parent, only
        // without edit-mode callbacks.
        try {
            parentFragmentInteractionListener = parentFragment as IParentInteractionListener
        } catch (ex: ClassCastException) {
            ex.printStackTrace()
        }

        // The layout manager is set up front, and the adapter is attached later by
        // addGroupMembersListToRecyclerView.
        fragment_intercom_active_group_riders_rv.layoutManager =
            LinearLayoutManager(context)
        setupClickListeners()
        setupEditTextListeners()
        setupDialogs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ski icon is set before setupViews wires listeners and dialogs.
        if (mPresenter.isSkiDevice)
            fragment_intercom_active_group_icon.setImageResource(R.drawable.ic_group_of_riders_ski)
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_intercom_active_group, container, false
        )
    }

    /**
     * Both dialog buttons use the main active color. The negative button only dismisses. The
     * positive button calls toggleBridge again, which may bring the presenter back here via
     * onUnsuccessufulBridge if the bridge is still busy.
     */
    private fun setupDialogs() {
        context?.let {
            unsuccessfulBridgeDialog = MaterialDialog.Builder(it)
                .title(R.string.activeCallMiscRiderBusyTitle)
                .content(R.string.dmcPairedGroupBridgeBusy)
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveText(R.string.bluetoothIntercomPairingTryAgain)
                .positiveColor(ContextCompat.getColor(it, R.color.main_active_color))
                .negativeColor(ContextCompat.getColor(it, R.color.main_active_color))
                .onNegative { dialog, _ -> dialog.dismiss() }
                .onPositive { _, _ ->
                    mPresenter.toggleBridge()
                }
                .build()
        }
    }

    override fun getPresenter(): IntercomActiveGroupPresenter {
        return IntercomActiveGroupPresenter.createPresenter()
    }

    /**
     * The capacity label counts riderListWithMe, so it includes the local rider. The role and
     * add-riders button are refreshed only outside edit mode, because edit mode hides those
     * widgets and setUnActiveEditMode restores them.
     */
    private fun setGroupMainInformation(groupInfo: GroupingRecord?) {
        // Capacity
        fragment_intercom_active_group_capacity.text = groupInfo?.riderListWithMe?.size.toString()
        // Role
        groupRole = groupInfo?.gropeRole
        // Check if not in edit mode
        if (!fragment_intercom_active_group_group_name.isEnabled) {
            // For a creator, riders can be added while the list is smaller than the header's
            // maxNumber. For example, 3 riders with max 4 gives true and the add-riders text; 4 of
            // 4 gives false and the passenger variant. If maxNumber is null, the button is left
            // untouched. A member always gets the passenger variant, and any other role changes
            // nothing.
            when (groupRole) {
                GroupRole.CREATOR -> {
                    fragment_intercom_active_group_group_role.text =
                        getString(R.string.dmcPairedGroupGroupAdmin)
                    groupInfo?.let {
                        val ridersList = it.riderListWithMe
                        ridersList?.let {
                            val groupHeader = it.let { groupInfo.groupHeader }
                            val maxGroupSize = groupHeader?.maxNumber
                            if (maxGroupSize != null) {
                                val isCanAddRider = ridersList.size < maxGroupSize
                                changeAddRidersButton(isCanAddRider)
                            }
                        }
                    }
                }
                GroupRole.MEMBER -> {
                    fragment_intercom_active_group_group_role.text =
                        getString(R.string.dmcPairedGroupGroupMember)
                    changeAddRidersButton(false)
                }
                else -> {
                }
            }
        }
    }

    /**
     * While muted, the button is shown active with the mute icon and is labelled with the opposite
     * action, unmute. setUnMuteState mirrors this.
     */
    private fun setMuteState() {
        fragment_intercom_active_group_mute.active()
        fragment_intercom_active_group_mute.setIcon(R.drawable.ic_mute)
        fragment_intercom_active_group_mute.setText(R.string.dmcActionsUnmute)
    }

    private fun setUnMuteState() {
        fragment_intercom_active_group_mute.enable()
        fragment_intercom_active_group_mute.setIcon(R.drawable.ic_unmute)
        fragment_intercom_active_group_mute.setText(R.string.dmcActionsMute)
    }

    private fun setPrivateChatActive() {
        fragment_intercom_active_group_private.active()
    }

    private fun setPrivateChatDefault() {
        fragment_intercom_active_group_private.enable()
    }

    private fun setPrivateChatBtnDisable() {
        fragment_intercom_active_group_private.disable()
    }

    private fun setBridgeActive() {
        fragment_intercom_active_group_bridge.active()
    }

    private fun setBridgeDefault() {
        fragment_intercom_active_group_bridge.enable()
    }

    private fun setBridgeBtnDisable() {
        fragment_intercom_active_group_bridge.disable()
    }

    /**
     * The watcher acts only while the name field is enabled (edit mode), so programmatic setText
     * outside edit mode does not touch the delete and save buttons.
     */
    private fun setupEditTextListeners() {
        fragment_intercom_active_group_group_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (fragment_intercom_active_group_group_name?.isEnabled!!) {
                    // An empty name hides the delete button and disables save with a grayed-out
                    // background. Any text re-enables save with the normal background. The
                    // background stays null when there is no context.
                    if (s.isEmpty()) {
                        fragment_intercom_screen_dmc_delete_btn.hide()
                        fragment_intercom_save_button.isEnabled = false
                        fragment_intercom_save_button.background =
                            context?.let {
                                ContextCompat.getDrawable(
                                    it,
                                            R.drawable.grayed_out_button
                                    )
                                }
                    } else {
                        fragment_intercom_screen_dmc_delete_btn.show()
                        fragment_intercom_save_button.isEnabled = true
                        fragment_intercom_save_button.background =
                            context?.let {
                                ContextCompat.getDrawable(
                                    it,
                                            R.drawable.cerulean_button_bg
                                    )

                                }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * The mute, private and bridge buttons only forward to presenter toggles. The presenter
     * answers through the update*ButtonState callbacks below rather than the click changing the UI
     * directly.
     */
    private fun setupClickListeners() {
        fragment_intercom_active_group_private.setClickLayoutClickListener {
            mPresenter.togglePrivateChat()
        }

        fragment_intercom_active_group_mute.setClickLayoutClickListener {
            mPresenter.toggleMuteGroup()
        }

        fragment_intercom_active_group_bridge.setClickLayoutClickListener {
            mPresenter.toggleBridge()
        }

        fragment_intercom_active_group_edit_group.onClick {
            setActiveEditMode()
        }

        // The typed name goes to the presenter before edit mode ends. Save is disabled by the
        // watcher whenever the field becomes empty.
        fragment_intercom_save_button.onClick {
            mPresenter.saveNewGroupName(fragment_intercom_active_group_group_name?.text.toString())
            setUnActiveEditMode()
        }

        fragment_intercom_cancel_button.onClick {
            // The presenter's stored name is restored while the field is still enabled, so the
            // watcher runs once before setUnActiveEditMode hides the edit widgets.
            fragment_intercom_active_group_group_name.setText(mPresenter.currentGroupName)
            setUnActiveEditMode()
        }

        fragment_intercom_screen_dmc_delete_btn.onClick {
            fragment_intercom_active_group_group_name.text.clear()
        }
    }

    /**
     * Turning on edit mode swaps the edit button for save, cancel, delete and divider, and hides
     * the add-riders button and role row. Enabling the EditText is what the rest of the class
     * reads as being in edit mode. Ellipsizing is removed and the cursor is put at the end so the
     * whole name is editable. The member list is grayed out and the parent is told edit mode is
     * on.
     */
    private fun setActiveEditMode() {
        // Hide edit btn
        fragment_intercom_active_group_edit_group.hide()

        // Show edit mode widgets
        fragment_intercom_screen_dmc_delete_btn.show()
        fragment_intercom_save_button.show()
        fragment_intercom_cancel_button.show()
        fragment_intercom_active_edit_text_divider.show()

        // Hide unused widgets
        fragment_intercom_active_group_add_riders_btn.hide()
        fragment_intercom_active_grope_role_container.hide()

        // Turn EditText mode
        fragment_intercom_active_group_group_name.isEnabled = true
        fragment_intercom_active_group_group_name.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(fragment_intercom_active_group_group_name, 0)
        fragment_intercom_active_group_group_name.ellipsize = null
        fragment_intercom_active_group_group_name.setSelection(fragment_intercom_active_group_group_name.text.length)

        (fragment_intercom_active_group_riders_rv.adapter as? GroupMembersRecyclerViewAdapter)?.setGrayedOutModeEnable(true)

        // Notify parent about edit mode
        parentFragmentInteractionListener?.isEditModeEnabled(true)
    }

    /**
     * Undoes setActiveEditMode. The add-riders button comes back unless the device is a member
     * without Bluetooth mode. The selection is reset to 0 before the field is disabled and
     * end-ellipsized, so the start of a long name stays visible. The keyboard is hidden, list
     * graying is removed and the parent is notified.
     */
    private fun setUnActiveEditMode() {
        // Show edit btn
        fragment_intercom_active_group_edit_group.show()
        // Hide edit mode widgets
        fragment_intercom_screen_dmc_delete_btn.hide()
        fragment_intercom_save_button.hide()
        fragment_intercom_cancel_button.hide()
        fragment_intercom_active_edit_text_divider.hide()
        // Skip when the device is a member without Bluetooth mode
        if (!mPresenter.isDeviceIsMemberWithoutBluetoothMode()) {
            // Show unused widgets
            fragment_intercom_active_group_add_riders_btn.show()
        }
        fragment_intercom_active_grope_role_container.show()
        // Turn EditText default mode
        fragment_intercom_active_group_group_name.setSelection(0)
        fragment_intercom_active_group_group_name.isEnabled = false
        fragment_intercom_active_group_group_name.ellipsize = TextUtils.TruncateAt.END
        activity.hideKeyboard()
        (fragment_intercom_active_group_riders_rv.adapter as? GroupMembersRecyclerViewAdapter)?.setGrayedOutModeEnable(false)
        // Notify parent about edit mode
        parentFragmentInteractionListener?.isEditModeEnabled(false)
    }


    /**
     * Each call installs a fresh click listener that captures isAddRider, replacing the previous
     * one. With true, Bluetooth-capable devices get the pair-more-riders sheet, and others go
     * straight to pairMaster. With false, the passenger pairing sheet opens. This method can hide
     * the button but never shows it again; that happens in setUnActiveEditMode.
     */
    private fun changeAddRidersButton(isAddRider: Boolean) {
        // Button text depends on whether riders can be added
        if (isAddRider) {
            fragment_intercom_active_group_add_riders_btn.text =
                getString(R.string.dmcPairingAddRiders)
        } else {
            fragment_intercom_active_group_add_riders_btn.text =
                getString(R.string.dmcPairingAddNewPassenger)
            // Hide when the device doesn't support Bluetooth mode
            if (!mPresenter.isDeviceSupportBluetoothMode())
                fragment_intercom_active_group_add_riders_btn.hide()
        }

        fragment_intercom_active_group_add_riders_btn.onClick {
            if (isAddRider) {
                if (mPresenter.isDeviceSupportBluetoothMode()) {
                    pairMoreDMCRidersBottomSheet.setTargetFragment(this@IntercomActiveGroupFragment, 0)
                    pairMoreDMCRidersBottomSheet.show(parentFragmentManager, "pair_more_riders")
                } else {
                    onPairMoreRidersClick()
                }
            } else {
                onPairNewPassangerClick()
            }
        }
    }

    /**
     * The adapter is cast directly to GroupMembersRecyclerViewAdapter. It does nothing before the
     * first group record has created an adapter.
     */
    private fun updateAdapterWithPrivateChat(active: Boolean) {
        if (fragment_intercom_active_group_riders_rv?.adapter != null) {
            fragment_intercom_active_group_riders_rv.adapter?.let {
                (it as GroupMembersRecyclerViewAdapter).updatePrivateChatState(active)
            }
        }
    }

    /**
     * Not full hides the capacity text, which also clears a message left by
     * onGroupCapacityChanged. Full shows the limit text and switches the add button to its
     * passenger mode.
     */
    private fun enableDisableFullGroup(isFull: Boolean) {
        if (!isFull) {
            fragment_intercom_active_group_capacity_text.hide()
        } else {
            fragment_intercom_active_group_capacity_text.text =
                getString(R.string.dmcPairedGroupCapacityLimit)
            fragment_intercom_active_group_capacity_text.show()
            changeAddRidersButton(false)
        }
    }

//    ActiveGroupAdapterInteractionListener Methods

    override fun setUnicastMemberAndStart(unicastMember: Rider) {
        mPresenter.setUnicastAndStart(unicastMember)
    }

    /**
     * Same action as tapping the private chat button.
     */
    override fun onStartUnicastClick() {
        mPresenter.togglePrivateChat()
    }

    override fun setUnicastMember(unicastMember: Rider?) {
        mPresenter.setUnicastMember(unicastMember)
    }

    override fun updateMuteButtonState(state: MuteState) {
        // States other than ACTIVE and NOT_ACTIVE leave the mute button as it is.
        when (state) {
            MuteState.ACTIVE -> setMuteState()
            MuteState.NOT_ACTIVE -> setUnMuteState()
            else -> {

            }
        }
    }

    override fun onDissmisAllBottomDialogs() {
        pairMoreDMCRidersBottomSheet?.dismissIfVisible()
        pairBluetoothRiderBottomSheetDialogFragment?.dismissIfVisible()
    }

    override fun onUnsuccessufulBridge() {
        unsuccessfulBridgeDialog?.show()
    }

    override fun updateBridgeChatButtonState(buttonState: UnicastButtonState) {
        // STARTED marks the bridge button active, DEFAULT makes it plain enabled, and DISABLE
        // disables it. No adapter change is needed, unlike private chat.
        when (buttonState) {
            UnicastButtonState.STARTED -> {
                setBridgeActive()
            }
            UnicastButtonState.DEFAULT -> {
                setBridgeDefault()
            }
            UnicastButtonState.DISABLE -> {
                setBridgeBtnDisable()
            }
        }
    }

    override fun updateUiWhenBluetoothModeNotSupported(isSupportBluetoothMode: Boolean) {
        // With Bluetooth mode, bridge and private are shown and weightSum is 3. Without it they
        // are hidden and weightSum drops to 1, so the remaining weighted children span the row.
        if (isSupportBluetoothMode) {
            //open two buttons
            fragment_intercom_active_group_bottom_buttons_layout.weightSum = 3f
            fragment_intercom_active_group_bridge.show()
            fragment_intercom_active_group_private.show()
        } else {
            fragment_intercom_active_group_bottom_buttons_layout.weightSum = 1f
            fragment_intercom_active_group_bridge.hide()
            fragment_intercom_active_group_private.hide()

        }
    }

    override fun updateUiWithGroupName(name: String?) {
        // Skipped in edit mode so presenter updates do not overwrite what the user is typing. An
        // equal name is not set again, which avoids resetting the text and cursor.
        if (!fragment_intercom_active_group_group_name.isEnabled) {
            if (fragment_intercom_active_group_group_name.text.toString() != name)
                fragment_intercom_active_group_group_name.setText(name)
        }
    }

    override fun updatePrivateChatButtonState(buttonState: UnicastButtonState) {
        // STARTED and DEFAULT also tell the adapter whether private chat is running. DISABLE only
        // disables the button and leaves the adapter's last private-chat state unchanged.
        when (buttonState) {
            UnicastButtonState.STARTED -> {
                setPrivateChatActive()
                updateAdapterWithPrivateChat(true)
            }
            UnicastButtonState.DEFAULT -> {
                setPrivateChatDefault()
                updateAdapterWithPrivateChat(false)
            }
            UnicastButtonState.DISABLE -> {
                setPrivateChatBtnDisable()
            }
        }
    }

    /**
     * Group header information is refreshed first. The adapter is created only once, from the
     * first non-null record. After that only riderList, not riderListWithMe, is passed to
     * updateGroupList. A null record keeps the current list, or shows nothing if no adapter exists
     * yet.
     */
    override fun addGroupMembersListToRecyclerView(
        currentGroupInfo: GroupingRecord?,
        isSupportPrivateChat: Boolean
    ) {
        // Setup Main Group Information
        setGroupMainInformation(currentGroupInfo)
        // Setup Riders List
        if (fragment_intercom_active_group_riders_rv?.adapter == null && currentGroupInfo != null) {
            fragment_intercom_active_group_riders_rv.adapter =
                GroupMembersRecyclerViewAdapter(
                    context, currentGroupInfo, this, isSupportPrivateChat
                )
        } else {
            if (fragment_intercom_active_group_riders_rv?.adapter != null) {
                val adapter = fragment_intercom_active_group_riders_rv.adapter as GroupMembersRecyclerViewAdapter
                currentGroupInfo?.riderList?.let {
                    adapter.updateGroupList(it)
                }
            }
        }
    }

    /**
     * A null member is ignored, so the adapter keeps its previously selected unicast member.
     */
    override fun onUnicastSetted(unicastMember: Rider?) {
        if (fragment_intercom_active_group_riders_rv?.adapter != null) {
            val adapter = fragment_intercom_active_group_riders_rv.adapter as GroupMembersRecyclerViewAdapter
            unicastMember?.let {
                adapter.setUnicastMember(it)
            }
        }
    }

    override fun onFullGroupChanged(isFull: Boolean) {
        enableDisableFullGroup(isFull)
    }

    /**
     * Shows the decreased-capacity message with the new capacity inserted by String.format. It
     * stays visible until onFullGroupChanged(false) hides it.
     */
    override fun onGroupCapacityChanged(capacity: Int) {
        fragment_intercom_active_group_capacity_text.show()
        fragment_intercom_active_group_capacity_text.text =
            String.format(getString(R.string.dmcPairedGroupCapacityDecreased), capacity)
    }

//    ActiveGroupInteractionListener methods

    override fun onBackButtonPress() {
        // Behaves like the cancel button: the stored name comes back and edit mode ends.
        fragment_intercom_active_group_group_name.setText(mPresenter.currentGroupName)
        setUnActiveEditMode()
    }

    /**
     * Saving is handled by this fragment's own save button, so the parent's save press needs no
     * action here.
     */
    override fun onSaveButtonPress() {
        // Do nothing
    }

    override fun onDialogDismiss() {
        // Do nothing
    }

    //    OnPairRidersInteractionListener Methods

    override fun onPairMoreRidersClick() {
        // Used directly for non-Bluetooth devices, and presumably also by the pair-more-riders
        // sheet through its target fragment.
        mPresenter.pairMaster()
    }

    override fun onPairNewPassangerClick() {
        // This fragment is set as the sheet's target before showing it, the same way as for the
        // pair-more-riders sheet.
        pairBluetoothRiderBottomSheetDialogFragment.setTargetFragment(this, 0)
        pairBluetoothRiderBottomSheetDialogFragment.show(
            parentFragmentManager,
            "pair_sheet_dialog"
        )
    }

//    OnPairingBridgeButtonClickedListener Methods

    override fun onPairCardoDevice() {
        // Both bridge pairing callbacks need a context and do nothing without one. This one passes
        // true to pairBridge, and onPairNonCardoDevice passes false.
        context?.let { mPresenter.pairBridge(true, it) }
    }

    override fun onPairNonCardoDevice() {
        context?.let { mPresenter.pairBridge(false, it) }
    }

}
