/*
 * Shows the intercom groups in a RecyclerView and passes button taps to
 * IntercomGroupsListPresenter, which reports back through IGroupListView. When the view is
 * created, it binds the parent-fragment listeners and builds a non-cancelable leave progress
 * dialog. Only then does it ask the presenter for the group list and the current group. The first
 * group list builds the adapter, and later lists only replace its data; until that adapter exists,
 * active-group and select-mode calls have nothing to act on.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel
import com.weldetro.smartset.mvp.intercom.groups.active_group.IParentInteractionListener
import com.weldetro.smartset.mvp.intercom.groups.groups_list.listeners.GroupInteractionListener
import com.weldetro.smartset.mvp.intercom.groups.groups_list.listeners.IntercomGroupsInteractionListener
import com.weldetro.smartset.ui.dialog.DialogFactory
import com.weldetro.smartset.ui.view.buttons.MediumButtonWithoutShadow
import com.weldetro.smartset.utils.DMCGroupNameUtils
import com.weldetro.smartset.utils.DeviceGroupUtils
import kotlinx.android.synthetic.main.fragment_intercom_groups_list.*

class IntercomGroupsListFragment : BaseFragment<IntercomGroupsListPresenter>(), IGroupListView, IntercomGroupsInteractionListener,
    GroupInteractionListener {


    // Passes the start of select mode up to the parent; does nothing if setupListeners did not
    // bind a parent listener.
    override fun onIntercomGroupSelectModeActive() {
        parentFragmentInteractionListener?.onIntercomGroupSelectModeActive()
    }

    // The adapter handles an interrupted select mode as if the back button were pressed.
    override fun onIntercomGroupSelectModeInterrupt() {
        groupsAdapter?.onBackButtonPressed()
    }

    override fun onEnterIntercomGroup(group: IntercomGroupModel) {
    }

    override fun onDeleteIntercomGroup(group: IntercomGroupModel, isLastGroupRemoved: Boolean) {
    }

    companion object {

        @JvmStatic
        fun newInstance(): IntercomGroupsListFragment {
            return IntercomGroupsListFragment()
        }
    }

    // Stays null until the first group list arrives; setIntercomGroupsList uses that null to
    // choose between building the list and updating it.
    private var groupsAdapter: IntercomGroupAdapter? = null

    private var parentFragmentInteractionListener: IntercomGroupsInteractionListener? = null

    private var parentInteractionListener: IParentInteractionListener? = null

    // Built once in initDialogs; if no context was available then, it stays null and every show or
    // dismiss call on it is skipped.
    private var leavingGroupDialog: MaterialDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_intercom_groups_list,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    // The listeners and the dialog are prepared before the presenter is asked for data, so any
    // callback from these requests finds them in place.
    override fun setupViews() {
        setupListeners()
        initDialogs()
        mPresenter.requestGroupListUpdate()
        mPresenter.requestCurrentGroupUpdate()
    }

    override fun onHidePairingButtons() {
        activity_intercom_screen_bottom_buttons_layout.invisible()
        activity_intercom_screen_bottom_divider_bottom.invisible()
        fragment_intercom_groups_list_leaving_groups_tv.setText(R.string.dmcGroupManagerRemoveSelectGroupsToRemove)
    }

    override fun onShowPairingButtons() {
        activity_intercom_screen_bottom_buttons_layout.show()
        activity_intercom_screen_bottom_divider_bottom.show()
        fragment_intercom_groups_list_leaving_groups_tv.setText(R.string.dmcGroupManagerMiscSelectGroup)
    }

    override fun getPresenter(): IntercomGroupsListPresenter = IntercomGroupsListPresenter.createPresenter()

    // Ignores ids that DeviceGroupUtils does not report as active, and does nothing before the
    // adapter exists.
    override fun setActiveGroup(groupId: String) {
        if (DeviceGroupUtils.isGroupActive(groupId)) {
            groupsAdapter?.setActiveGroupId(groupId)
        }
    }

    // Every leave-button update first closes any open leave progress dialog; the pair-master
    // button is enabled in both branches.
    override fun showHideLeaveGroupButton(shouldBeShown: Boolean, groupRole: GroupRole) {
        // kill leaving group dialog
        leavingGroupDialog?.dismiss()

        if (shouldBeShown) {
            intercom_groups_fragment_leave_group.show()
            intercom_groups_fragment_pair_master.enable()
        } else {
            intercom_groups_fragment_leave_group.hide()
            intercom_groups_fragment_pair_master.enable()
        }
    }

    override fun dismissIntercomLeavePopup() {
        leavingGroupDialog?.dismiss()
    }

    // Shows the progress view while building. The adapter gets a mutable copy of the list, and
    // parentFragment is cast with a plain as, which throws if the parent is not an
    // IntercomGroupsInteractionListener.
    private fun setupRecyclerView(groups: List<IntercomGroupModel>) {
        fragment_intercom_groups_list_progress.show()
        groupsAdapter = IntercomGroupAdapter(groups.toMutableList(), parentFragment as IntercomGroupsInteractionListener, this, mPresenter.isSkiDevice())
        val layoutManager = LinearLayoutManager(context)
        fragment_intercom_groups_list_rv.layoutManager = layoutManager
        fragment_intercom_groups_list_rv.adapter = groupsAdapter

        // The divider follows the layout manager's orientation; the custom drawable is applied
        // only when both the context and the drawable resolve, otherwise the default divider
        // remains.
        val dividerItemDecoration = DividerItemDecoration(fragment_intercom_groups_list_rv.context, layoutManager.orientation)
        context?.let {
            ContextCompat.getDrawable(it, R.drawable.divider_recycler_view_items)?.let {
                dividerItemDecoration.setDrawable(it)
            }
        }
        fragment_intercom_groups_list_rv.addItemDecoration(dividerItemDecoration)
    }

    // Progress is hidden on both paths, which ends the spinner that setupRecyclerView shows.
    override fun setIntercomGroupsList(groups: List<IntercomGroupModel>) {
        if (groupsAdapter == null) {
            setupRecyclerView(groups)
        } else {
            groupsAdapter?.setData(groups)
        }
        fragment_intercom_groups_list_progress.hide()
    }

    // Nullable casts turn a missing parent into null listeners. A parent of the wrong type throws,
    // and the exception is printed; if the first cast succeeded but the second failed, the first
    // listener stays set.
    private fun setupListeners() {
        try {
            parentFragmentInteractionListener = parentFragment as IntercomGroupsInteractionListener?
            parentInteractionListener = parentFragment as IParentInteractionListener?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        // Proposes the next group name in an input dialog. Confirming passes the typed name to
        // leaveAndPairMaster, and cancelling hands the proposed group number back to
        // revertIfRelevant.
        intercom_groups_fragment_pair_master.setClickLayoutClickListener {
            context?.let {
                val (groupNumber, groupName) = DMCGroupNameUtils.getNextNewGroupName(it)
                DialogFactory.createInputDialog(it, R.string.dmcCreateNewGroupTitle, groupName, { value ->
                    mPresenter.leaveAndPairMaster(value, it)
                }, {
                    DMCGroupNameUtils.revertIfRelevant(it, groupNumber)
                }).show()
            }

        }
        intercom_groups_fragment_pair_member.setClickLayoutClickListener {
            mPresenter.pairMember()
        }
        // The popup opens as soon as the leave request is sent; dismissIntercomLeavePopup or
        // showHideLeaveGroupButton closes it later.
        intercom_groups_fragment_leave_group.setClickLayoutClickListener {
            mPresenter.leaveCurrentGroup()
            showIntercomLeavePopup()
        }
    }

    /**
     * Show intercom leave dialog
     */
    override fun showIntercomLeavePopup() {

        // set content of dialog
        leavingGroupDialog?.setContent(
            String.format(
                getString(R.string.dmcGroupManagerProgressLeave),
                mPresenter.getCurrentGroupName()
            )
        )

        // display dialog
        leavingGroupDialog?.show()
    }

    // Builds an indeterminate progress dialog that the back button cannot close; its text is set
    // anew each time showIntercomLeavePopup runs.
    private fun initDialogs() {
        context?.also {
            leavingGroupDialog = MaterialDialog.Builder(it)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false) // disable back click
                .widgetColor(ContextCompat.getColor(it, R.color.main_active_color))
                .progress(true, 0).build()
        }
    }
}
