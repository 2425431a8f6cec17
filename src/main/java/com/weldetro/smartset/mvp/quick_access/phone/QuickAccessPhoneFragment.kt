/*
 * Shows the phone quick-access screen with voice dial, redial and a speed-dial button. On view
 * creation it sets click listeners and text limits, then asks the presenter for the stored
 * speed-dial number. The presenter answers through onSpeedDialSet or onSpeedDialSetError. With a
 * number, the button shows the contact name if READ_CONTACTS is granted, or else the raw number.
 * Without one, tapping opens SpeedDialActivityOld to pick a number. Its result comes back through
 * onActivityResult and is handed to the presenter to save on the headset.
 */
package com.weldetro.smartset.mvp.quick_access.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.mvp.quick_access.OnPermissionChangedListener
import com.weldetro.smartset.ui.activities.SpeedDialActivityOld
import com.weldetro.smartset.utils.ContactsUtilities
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.PermissionsUtils
import kotlinx.android.synthetic.main.fragment_quick_access_phone.*

class QuickAccessPhoneFragment: BaseFragment<QuickAccessPhonePresenter>(), IQuickAccessPhoneView, OnPermissionChangedListener {

    companion object {
        fun newInstance(): QuickAccessPhoneFragment {
            return QuickAccessPhoneFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_quick_access_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupViews() {
        setupClickListeners()
        setupSpeedDialText()
        // The presenter needs a Context, so this is skipped while the fragment is detached; the
        // presenter replies at once through onSpeedDialSet or onSpeedDialSetError.
        context?.let { mPresenter.requestSpeedDial(it) }
    }

    override fun getPresenter(): QuickAccessPhonePresenter? {
        return QuickAccessPhonePresenter.createPresenter()
    }

    override fun onSpeedDialSet(number: String) {
        // Contacts are looked up only with READ_CONTACTS granted; without it the plain number is
        // shown.
        if (PermissionsUtils.checkPermission(activity, PermissionType.READ_CONTACTS)) {
            setSpeedDialNumberWithContactName(number)
        } else {
            setSpeedDialAvailable(number)
        }
    }

    override fun onSpeedDialSetError() {
        setSpeedDialNotAvailable()
    }

    // Lets a number shown raw be replaced by its contact name once the permission is granted; if
    // it is still denied or no number is stored, the button is left as it is.
    override fun onPermissionChanged() {
        if (PermissionsUtils.checkPermission(activity, PermissionType.READ_CONTACTS)) {
            val speedDial = mPresenter.speedDial
            if (speedDial != null && speedDial.isNotEmpty()) {
                setSpeedDialNumberWithContactName(speedDial)
            }
        }
    }

    private fun setSpeedDialNumberWithContactName(number: String) {
        // The number itself is shown when the fragment has no context or the lookup yields null.
        val contactName = context?.let { ContactsUtilities.getContactDisplayNameByNumber(it, number) } ?: number
        setSpeedDialAvailable(contactName)
    }

    private fun setupClickListeners() {
        quick_access_phone_voice_dial.setClickLayoutClickListener {
            mPresenter.voiceDial()
        }

        quick_access_phone_redial.setClickLayoutClickListener {
            mPresenter.redial()
        }

        quick_access_phone_hot_dial.setClickLayoutClickListener {
            // A stored number is called straight away; with none, a tap opens the picker instead.
            if (mPresenter.isSpeedDialAvailable()) {
                mPresenter.speedDial()
            } else {
                startSpeedDialActivity()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1001 matches the request code in startSpeedDialActivity; cancelled results and a missing
        // number extra are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val speedDial = data?.getStringExtra("speed_dial_number_extra")
            if (speedDial != null) {
                // Nothing on screen changes here; the button updates only when the presenter later
                // calls onSpeedDialSet.
                mPresenter.setSpeedDial(context,speedDial)
            }
        }
    }

    private fun startSpeedDialActivity() {
        activity?.run {
            val intent = Intent(this, SpeedDialActivityOld::class.java)
            intent.putExtra("speed_dial_mode", true)
            // Started from the fragment so the result comes back to onActivityResult here
            this@QuickAccessPhoneFragment.startActivityForResult(intent, 1001)
            // The picker slides up while the current screen stays in place.
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_no_change)
        }
    }

    private fun setupSpeedDialText() {
        // Defaults for the button label; setSpeedDialAvailable later switches to middle truncation
        // for plain numbers.
        quick_access_phone_hot_dial.setEllipsize(TextUtils.TruncateAt.END)
        quick_access_phone_hot_dial.setMaxLines(2)
    }

    private fun setSpeedDialAvailable(contactDisplayName: String) {
        quick_access_phone_hot_dial.setIcon(R.drawable.ic_speed)
        quick_access_phone_hot_dial.setText(contactDisplayName)

        // A plain number is cut in the middle so its first and last digits stay visible; a contact
        // name is cut at the end.
        if (ContactsUtilities.checkIfStringIsPlainNumber(contactDisplayName)) {
            quick_access_phone_hot_dial.setEllipsize(TextUtils.TruncateAt.MIDDLE)
        } else {
            quick_access_phone_hot_dial.setEllipsize(TextUtils.TruncateAt.END)
        }
    }

    // Only the icon and text are reset; the ellipsize mode keeps its last value.
    private fun setSpeedDialNotAvailable() {
        quick_access_phone_hot_dial.setIcon(R.drawable.ic_plus)
        quick_access_phone_hot_dial.setText(R.string.quickAccessPhoneSpeedDial)
    }

}
