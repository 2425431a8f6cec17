/*
 * Shows the screen used when there are no intercom groups, with one button to create a group and
 * one to join a group. Both buttons hand off to IntercomNoGroupsPresenter, which queues a MASTER
 * or MEMBER pair operation. Creating a group first asks for a name in an input dialog and stores
 * it through DMCGroupNameUtils before pairing starts.
 */
package com.weldetro.smartset.mvp.intercom.groups.no_groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.ui.dialog.DialogFactory
import com.weldetro.smartset.utils.DMCGroupNameUtils

import org.jetbrains.anko.sdk27.coroutines.onClick

class IntercomNoGroupsFragment : BaseFragment<IntercomNoGroupsPresenter>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dmc_group_manager_no_active_groups, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On devices in the ski family, the group icon is swapped for the ski drawable before the
        // listeners are attached.
        if (mPresenter.isSkiDevice())
            requireView().findViewById<ImageView>(R.id.fragment_dmc_group_icon).setImageResource(R.drawable.ic_riding_dmc_ski)

        setupViews()
    }

    override fun setupViews() {
        setupListeners()
    }

    //region private methods

    private fun setupListeners() {
        requireView().findViewById<LinearLayout>(R.id.fragment_dmc_group_manager_no_active_groups_create_new_group_btn).onClick {
            // If the fragment is detached and has no context, the click does nothing.
            context?.let { context ->
                val newGroupName = DMCGroupNameUtils.getNextNewGroupName(context)

                // The dialog starts with the second value of the pair from getNextNewGroupName. On
                // confirm, the entered name is saved and then MASTER pairing is queued, so the
                // name is stored before pairing begins.
                DialogFactory.createInputDialog(
                    context,
                    R.string.dmcCreateNewGroupTitle,
                    newGroupName.second,
                    fun(newName) {
                        DMCGroupNameUtils.savePreferredNewName(context, newName)
                        mPresenter.pairMaster()
                    },
                    fun() { DMCGroupNameUtils.revertIfRelevant(context, newGroupName.first) }
                ).show()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.fragment_dmc_group_manager_no_active_groups_join_group_btn).onClick {
            // Joining needs no dialog, so it queues MEMBER pairing at once.
            mPresenter.pairMember()
        }
    }

    //endregion

    override fun getPresenter(): IntercomNoGroupsPresenter = IntercomNoGroupsPresenter.createPresenter()

    companion object {
        fun newInstance(): IntercomNoGroupsFragment {
            return IntercomNoGroupsFragment()
        }
    }
}
