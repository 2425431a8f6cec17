/*
 * Runs a non-cancelable pairing dialog in one of two modes, chosen by a flag in the fragment
 * arguments: master mode shows a running rider count, and search mode hides it. The host builds it
 * with newInstance, sets a listener, shows it, and calls newMemberPaired for each rider that
 * connects. The finish button reports back through the listener. The count belongs to this
 * instance only and is read through hadRaiders.
 */
package com.weldetro.smartset.ui.dialog.dmc_pairing

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.weldetro.smartset.R
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.dalvivik.proconnect.view.dialogs.dmc_pairing.OnDMCPairingDialogInteractionListener

import java.util.Locale

import org.jetbrains.anko.sdk27.coroutines.onClick

class DMCPairingDialog : DialogFragment() {

    /**
     * Public, but onCreate overwrites it from the arguments whenever they exist, so set the mode
     * through newInstance.
     */
    var isMasterPairing: Boolean = false

    private var pairedMembersNum = 0

    private var interactionListener: OnDMCPairingDialogInteractionListener? = null

    companion object {
        val IS_MASTER_PAIRING_KEY = "is-master-pairing"

        /**
         * The flag goes into the arguments Bundle, which the fragment framework restores when it
         * recreates the fragment; plain fields are not restored.
         */
        fun newInstance(initMasterPairing: Boolean): DMCPairingDialog = DMCPairingDialog().apply {
            val args = Bundle()
            args.putBoolean(IS_MASTER_PAIRING_KEY, initMasterPairing)
            arguments = args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { isMasterPairing = it.getBoolean(IS_MASTER_PAIRING_KEY) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(
            R.layout.dialog_dmc_group_pairing, container,
            false
        )
        // Back and outside touches cannot close the dialog, so it stays open until the host reacts
        // to the finish button or calls dismiss.
        isCancelable = false
        updateMasterMemberPairingView(view)
        // The listener is read with a safe call at click time, so a click before
        // setInteractionListener, or on a recreated instance whose listener was never set, does
        // nothing.
        view.findViewById<TextView>(R.id.searching_for_group_dialog_finish_button).onClick { interactionListener?.onFinishDMCPairing() }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Resetting the count means hadRaiders and the next count start from zero if this instance
        // is shown again.
        pairedMembersNum = 0
    }

    override fun show(fragmentManager: FragmentManager, fragmentTag: String?) {
        // FragmentTransaction.commit throws IllegalStateException once the host has saved its
        // state; catching it here means the dialog is simply not shown.
        try {
            fragmentManager.beginTransaction().apply {
                add(this@DMCPairingDialog, fragmentTag)
                commit()
            }
        } catch (e: IllegalStateException) {

            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: IllegalStateException) {

            e.printStackTrace()
        }
    }

    fun newMemberPaired() {
        // The count is raised even when there is no view yet, so hadRaiders stays correct; the
        // text is updated only when the view exists.
        pairedMembersNum++
        view?.let { view ->
            val quantityTextView = view.findViewById<TextView>(R.id.searching_for_group_dialog_connected_riders_quantity)
            if (quantityTextView.visibility == View.GONE) {
                quantityTextView.visibility = View.VISIBLE
            }
            // Only a count of exactly one uses the singular string; counts such as 2 or 3 use the
            // plural string, as does the 0 set in master mode.
            if (pairedMembersNum == 1) {
                quantityTextView.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.dmcPairingRiderConnected),
                    pairedMembersNum
                )
            } else {
                quantityTextView.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.dmcPairingRidersConnected),
                    pairedMembersNum
                )
            }
        }
    }

    fun setInteractionListener(interactionListener: OnDMCPairingDialogInteractionListener) {
        this.interactionListener = interactionListener
    }

    private fun updateMasterMemberPairingView(view: View) {
        if (isMasterPairing) {
            view.findViewById<TextView>(R.id.searching_for_group_dialog_content).setText(R.string.dmcPairingPairingRiders)
            view.findViewById<TextView>(R.id.searching_for_group_dialog_connected_riders_quantity).show()
            view.findViewById<TextView>(R.id.searching_for_group_dialog_connected_riders_quantity).text =
                String.format(Locale.getDefault(),getString(R.string.dmcPairingRidersConnected),
                0
            )
        } else {
            view.findViewById<TextView>(R.id.searching_for_group_dialog_content).setText(R.string.dmcPairingSearchingForGroups)
            view.findViewById<TextView>(R.id.searching_for_group_dialog_connected_riders_quantity).hide()
        }
    }

    fun hadRaiders(): Boolean {
        return pairedMembersNum > 0
    }
}
