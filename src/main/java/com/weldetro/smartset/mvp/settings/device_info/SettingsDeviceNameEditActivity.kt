/*
 * Lets the user edit the device's friendly name. Typed text passes a character filter and a length
 * cap. The toolbar Save action is enabled only while the text is non-empty and differs from the
 * presenter's stored name, so its enabled state also serves as the "unsaved changes" flag that
 * onBackPressed checks. Save hands the text to the presenter and disables the action again. The
 * presenter's observers push the stored name into the field and the device type into the toolbar
 * title. onCreate builds the toolbar and views before attaching the presenter.
 */
package com.weldetro.smartset.mvp.settings.device_info

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import java.lang.Character.UnicodeBlock

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.custom_view.MaterialToolbarView
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.google.android.material.textfield.TextInputEditText
import kotlinx.android.synthetic.main.activity_settings_device_name_edit.*

class SettingsDeviceNameEditActivity : BaseActivity<SettingsDeviceNameEditPresenter>(), ISettingsDeviceNameEditView {

    private var discardDialog: MaterialDialog? = null
    // Upper limit on name length, applied by the LengthFilter that runs after the character
    // filter.
    private val MAX_NAME_LENGHT = 14

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_device_name_edit)
        initMaterialToolbarView()
        setupViews()
        attachPresenter()
    }

    fun initMaterialToolbarView() {
        toolbar.setLeftIconImageRes(R.drawable.ic_back)
        toolbar.setRightTitleText(R.string.commonActionsSave)
        toolbar.setRightTitleTextColor(R.color.toolbar_set_active_color_general)
        // Save starts disabled; only the text watcher and the focus listener turn it on.
        toolbar.setRightTitleEnable(false)

        toolbar.setLeftIconClickListener { onBackPressed() }
        toolbar.setRightTextClickListener { onSaveButtonClicked() }
    }

    override fun onDeviceTypeChange(type: HSTypeConfig.DeviceType) {
        toolbar.setToolbarTitleText(type.deviceName)
    }

    override fun onBackPressed() {
        // Unsaved changes: ask before leaving
        if (toolbar?.isRightTitleEnabled == true)
            // The dialog is built by initDialog during setupViews; if it does not exist yet, the
            // safe call does nothing.
            discardDialog?.show()
        else
            onBackPressedWithBackAnim()
    }

    // Keeps only Basic Latin letters, digits, spaces and '+'
    private val filter = InputFilter { source, start, end, dest, dstart, dend ->
        val sb = StringBuilder()
        for (i in start until end) {
            val s = source[i]
            // A character is kept only if it is a letter, a digit, a space character or '+', and
            // it also lies in the Basic Latin block. For example, 'é' is a letter but falls
            // outside that block, so it is dropped; '-' fails the first test.
            if ((Character.isLetterOrDigit(s) || (Character.isSpaceChar(s) || s == '+')) && isLatinChar(source[i])) {
                sb.append(s)
            }
        }
        // Returning null tells Android to accept the input unchanged, and a string replaces it.
        // Pasting "Ab-1" builds "Ab1", whose length 3 differs from 4, so "Ab1" is inserted
        // instead.
        if (sb.length == end - start)
            null
        else
            sb.toString()
    }


    private fun onSaveButtonClicked() {
        mPresenter.saveFriendlyName(activity_device_name_edit_device_name.text.toString())
        // Disabling Save marks the name as saved, so a later back press leaves without the dialog.
        toolbar.setRightTitleEnable(false)
        hideKeyboard()
        Device.analyticsService?.sendDeviceNameUpdateEvent()
    }

    override fun hideKeyboard() {
        super.hideKeyboard()
        activity_device_name_edit_device_name.clearFocus()
    }

    private fun initDialog() {
        // With autoDismiss and cancelable both false, the dialog closes only through its buttons,
        // and each button leaves the screen.
        discardDialog = MaterialDialog.Builder(this)
                .title(R.string.commonActionsSaveChanges)
                .positiveText(R.string.commonActionsSave)
                .autoDismiss(false)
                .negativeText(R.string.commonActionsDiscard)
                .positiveColor(ContextCompat.getColor(this, R.color.main_active_color))
                .negativeColor(ContextCompat.getColor(this, R.color.main_active_color))
                .cancelable(false)
                .onPositive { _, _ ->
                    onSaveButtonClicked()
                    // Saves first, then leaves.
                    onBackPressedWithBackAnim()
                }
                .onNegative { _, _ -> onBackPressedWithBackAnim() }
                .build()
    }

    private fun setupDeviceNameEditText() {
        activity_device_name_edit_device_name.addTextChangedListener(OnDeviceNameTextChanged())
        // The filters run in array order, so characters are removed before the 14-character cap is
        // applied.
        activity_device_name_edit_device_name.filters = arrayOf(filter, InputFilter.LengthFilter(MAX_NAME_LENGHT))
        // Shows the starting length before any text has been typed.
        updateDeviceNameCounterView()
        activity_device_name_edit_device_name.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                activity_device_name_edit_title_headset_name.setTextColor(ContextCompat.getColor(this@SettingsDeviceNameEditActivity, R.color.main_active_color))
                activity_device_name_edit_edittext_divider.setBackgroundColor(ContextCompat.getColor(this@SettingsDeviceNameEditActivity, R.color.main_active_color))
                // Focus can come back after Save disabled the button, so it is re-enabled here
                // whenever the text is not empty and still differs from the stored name.
                if (nameHasChanges() && !activity_device_name_edit_device_name.text.isNullOrEmpty())
                    toolbar.setRightTitleEnable(true)
                else
                    toolbar.setRightTitleEnable(false)
                activity_device_name_edit_device_name_count.show()
            } else {
                activity_device_name_edit_title_headset_name.setTextColor(ContextCompat.getColor(this@SettingsDeviceNameEditActivity, R.color.warmGrey))
                activity_device_name_edit_edittext_divider.setBackgroundColor(ContextCompat.getColor(this@SettingsDeviceNameEditActivity, R.color.warmGrey))
                activity_device_name_edit_device_name_count.hide()
            }
        }
        // Done hides the keyboard and consumes the event; any other action returns false so the
        // default handling still applies.
        activity_device_name_edit_device_name.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun getPresenter(): SettingsDeviceNameEditPresenter = SettingsDeviceNameEditPresenter()

    override fun setupViews() {
        initDialog()
        setupDeviceNameEditText()
    }

    override fun onDeviceNameChange(name: String) {
        // setText fires the text watcher, which recomputes the counter and the Save state against
        // the presenter's deviceName.
        activity_device_name_edit_device_name.setText(name)
    }

    private fun updateDeviceNameCounterView() {
        // Fills the count string with the current length; if the text is null, the argument is
        // null.
        activity_device_name_edit_device_name_count.text =
                String.format(getString(R.string.device_name_count), activity_device_name_edit_device_name.text?.length)
    }

    private fun isLatinChar(char: Char) =
            UnicodeBlock.of(char) == UnicodeBlock.BASIC_LATIN

    // Returns false when the text is null. Otherwise it compares the text with deviceName, which
    // is an empty string when no name is stored.
    private fun nameHasChanges() =
            activity_device_name_edit_device_name.text?.toString()
                    ?.run { this != mPresenter.deviceName } ?: false

    private inner class OnDeviceNameTextChanged : TextWatcher {

        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateDeviceNameCounterView()
            // Empty text always disables Save, even when it differs from a stored non-empty name.
            if (s.isNotEmpty())
                toolbar.setRightTitleEnable(mPresenter.deviceName != s.toString())
            else
                toolbar.setRightTitleEnable(false)
        }

    }

}
