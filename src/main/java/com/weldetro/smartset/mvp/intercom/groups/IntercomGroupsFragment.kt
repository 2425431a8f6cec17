/*
 * Shows one child screen at a time in a single container and swaps it whenever the presenter calls
 * back through IGroupsView. It also relays events from the children and from the pairing dialog to
 * the presenter or to the host activity. setupViews builds the delete progress dialog before it
 * asks the presenter for the current state, so the dialog already exists when delete callbacks
 * arrive. The host activity hears only those events that its interface accepts, and only when it
 * implements that interface.
 */
package com.weldetro.smartset.mvp.intercom.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.dalvivik.proconnect.view.dialogs.dmc_pairing.OnDMCPairingDialogInteractionListener
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel
import com.weldetro.smartset.mvp.intercom.groups.active_group.IParentInteractionListener
import com.weldetro.smartset.mvp.intercom.groups.active_group.IntercomActiveGroupFragment
import com.weldetro.smartset.mvp.intercom.groups.groups_list.IntercomGroupsListFragment
import com.weldetro.smartset.mvp.intercom.groups.groups_list.listeners.ActivityInterectionListener
import com.weldetro.smartset.mvp.intercom.groups.groups_list.listeners.IntercomGroupsInteractionListener
import com.weldetro.smartset.mvp.intercom.groups.no_groups.IntercomNoGroupsFragment
import com.weldetro.smartset.ui.dialog.dmc_pairing.DMCPairingDialog

/**
 * The DMC page of the intercom screen: it holds the active group, the saved group list or the
 * no-groups screen as a child, whichever the presenter reports, and runs the pairing dialog.
 */
class IntercomGroupsFragment : BaseFragment<IntercomGroupsPresenter>(), IGroupsView,
    IntercomGroupsInteractionListener, IParentInteractionListener, OnDMCPairingDialogInteractionListener {

    /**
     * This is set when a pairing dialog opens and cleared only by onEndPairing; while it is set,
     * any new pairing request is ignored.
     */
    private var pairingDialog: DMCPairingDialog? = null
    private var deleteProgressDialog: MaterialDialog? = null

    companion object {
        fun newInstance(): IntercomGroupsFragment = IntercomGroupsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_intercom_groups, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupViews() {
        deleteProgressDialog = MaterialDialog.Builder(requireContext())
            .title(R.string.commonActionsPleaseWait)
            .cancelable(false)
            .widgetColor(ContextCompat.getColor(requireContext(), R.color.main_active_color))
            .progress(true, 0)
            .build()
        mPresenter.getCurrentGroupState()
    }

    override fun getPresenter(): IntercomGroupsPresenter = IntercomGroupsPresenter.createPresenter()

    /**
     * This is read again on each access, so it tracks the current activity and is null when the
     * fragment is detached or the activity lacks the interface.
     */
    private val activityListener: ActivityInterectionListener?
        get() = activity as? ActivityInterectionListener

    private fun showChild(fragment: Fragment, withAnim: Boolean = false) {
        // The switch is skipped when the fragment is detached or has no view, because the child
        // manager and the container both depend on them.
        if (!isAdded || view == null) return
        childFragmentManager.beginTransaction().apply {
            if (withAnim) setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.fragment_intercom_groups_container, fragment)
            // Allowing state loss lets a switch that comes after onSaveInstanceState go through
            // instead of throwing, though that switch may be lost on restore.
            commitAllowingStateLoss()
        }
    }

    private fun currentChild(): Fragment? =
        if (isAdded) childFragmentManager.findFragmentById(R.id.fragment_intercom_groups_container) else null

    // region IGroupsView

    override fun onActiveGroup() {
        showChild(IntercomActiveGroupFragment.newInstance())
        activityListener?.showHideGroupManagerScreen(true)
    }

    override fun onNoGroupsSaved() {
        showChild(IntercomNoGroupsFragment.newInstance())
        activityListener?.showHideGroupManagerScreen(false)
    }

    override fun onGroupList(withAnim: Boolean) {
        showChild(IntercomGroupsListFragment.newInstance(), withAnim)
    }

    override fun onStartMasterPairing() = showPairingDialog(true)

    override fun onStartMemberPairing() = showPairingDialog(false)

    private fun showPairingDialog(isMaster: Boolean) {
        // A second master or member request while a dialog is showing does nothing, so dialogs
        // never stack.
        if (pairingDialog != null || !isAdded) return
        pairingDialog = DMCPairingDialog.newInstance(isMaster).also {
            it.setInteractionListener(this)
            it.show(childFragmentManager, "dmc_pairing")
        }
    }

    override fun onEndPairing() {
        pairingDialog?.dismiss()
        pairingDialog = null
    }

    override fun onNewMemberAdded() {
        pairingDialog?.newMemberPaired()
    }

    override fun onStartCurrentGroupDelete(groupName: String?) {
        // The message names the group being left; a null name is formatted as the text null.
        deleteProgressDialog?.setContent(String.format(getString(R.string.dmcGroupManagerProgressLeave), groupName))
        deleteProgressDialog?.show()
    }

    override fun onStartMultipleGroupDelete() {
        // This clears any group name left over from a single-group delete, because the same dialog
        // object is reused.
        deleteProgressDialog?.setContent("")
        deleteProgressDialog?.show()
    }

    override fun onEndCurrentGroupDelete() {
        deleteProgressDialog?.dismiss()
    }

    // endregion

    override fun onFinishDMCPairing() {
        mPresenter.stopPairing()
    }

    fun onDeleteGroups(groups: Set<IntercomGroupModel>) {
        // The presenter gets a copy of the set, so later changes to the caller's set do not reach
        // it; while the fragment is detached, nothing is deleted.
        context?.let { mPresenter.removeMultipleDMCGroups(it, groups.toSet()) }
    }

    /**
     * This forwards only when the active-group screen is the child being shown; with any other
     * child, or none, it does nothing.
     */
    fun dissmisAllBottomSheetsDialogs() {
        (currentChild() as? IntercomActiveGroupFragment)?.onDissmisAllBottomDialogs()
    }

    // region children

    override fun onDeleteIntercomGroup(group: IntercomGroupModel, isLastGroupRemoved: Boolean) {
        context?.let { mPresenter.removeSingleDMCGroup(it, group) }
    }

    override fun onEnterIntercomGroup(group: IntercomGroupModel) {
        mPresenter.setDMCGroupToDevice(group)
    }

    override fun onIntercomGroupSelectModeActive() {
        activityListener?.onSelectGroupsStateActive()
    }

    override fun onIntercomGroupSelectModeInterrupt() {
        (currentChild() as? IntercomGroupsListFragment)?.onIntercomGroupSelectModeInterrupt()
    }

    /**
     * Either path back from the group list shows the active group again and tells the activity to
     * show the group manager screen.
     */
    override fun onEnterCurrentGroup() = onActiveGroup()

    override fun onGroupListBackButtonClick() = onActiveGroup()

    override fun isEditModeEnabled(isEnabled: Boolean) {
        activityListener?.isActiveGroupEditModeEnabled(isEnabled)
    }

    // endregion
}
