/*
 * Device info settings screen that shows the unit's name, firmware version and serial number,
 * opens the name editor and asks for confirmation before a factory reset. onCreate inflates the
 * layout, configures the toolbar, wires the click listeners and builds the reset dialog, then
 * attaches the presenter. The presenter pushes values back through the three on...Change
 * callbacks. The dialog is built once and kept in a field, so the reset row's click only shows it,
 * and confirming hands the reset to the presenter.
 */
package com.weldetro.smartset.mvp.settings.device_info

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSSerialNumberConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.PublicHSVersionConfig
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.custom_view.MaterialToolbarView

import org.jetbrains.anko.sdk27.coroutines.onClick

class SettingsDeviceInfoActivity : BaseActivity<SettingsDeviceInfoPresenter>(), ISettingsDeviceInfoView {

    private var resetToFactoryConfirmDialog: MaterialDialog? = null

    //--------------------------------------------------
    // Override methods block
    //--------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById call below, otherwise the toolbar and row
        // lookups would not find their views.
        setContentView(R.layout.activity_settings_device_info)

        initMaterialToolbarView()

        setupViews()

        // setup presenter
        attachPresenter()
    }

    /**
     * Each call builds a fresh presenter through the companion factory.
     */
    override fun getPresenter() = SettingsDeviceInfoPresenter.createPresenter()

    override fun onBackPressed() {
        // Back navigation from both the system button and the toolbar arrow goes through the
        // animated back transition.
        onBackPressedWithBackAnim()
    }

    //--------------------------------------------------
    // UI block
    //--------------------------------------------------

    private fun initMaterialToolbarView() {
        findViewById<MaterialToolbarView>(R.id.toolbar).let {
            it.setToolbarTitleText(R.string.generalSettingsUnitSettingsTitle)
            it.setLeftIconImageRes(R.drawable.ic_back)
            it.setRightTitleTextColor(R.color.toolbar_set_active_color_general)
            // The right-hand toolbar title is shown disabled, and no click handler is attached to
            // it here.
            it.setRightTitleEnable(false)
            it.setLeftIconClickListener(View.OnClickListener { onBackPressed() })
        }
    }

    private fun setupListeners() {

        findViewById<LinearLayout>(R.id.activity_device_info_reset_to_factory).onClick {
            // Safe call, so a click before the dialog is built does nothing; setupViews builds it
            // right after wiring this listener.
            resetToFactoryConfirmDialog?.show()
        }

        findViewById<RelativeLayout>(R.id.unit_name_edit).onClick {
            startActivityWithRightAnimation(
                Intent(
                    this@SettingsDeviceInfoActivity,
                    SettingsDeviceNameEditActivity::class.java
                )
            )
        }
    }

    private fun setupResetToFactoryInfoDialog() {
        // With autoDismiss(false), neither button closes the dialog by itself, so each handler
        // calls dismiss explicitly. Because of cancelable(true), back or an outside tap still
        // closes it without resetting.
        resetToFactoryConfirmDialog = MaterialDialog.Builder(this@SettingsDeviceInfoActivity)
            .title(R.string.generalSettingsResetResetConfirmationTitle)
            .content(R.string.generalSettingsResetResetConfirmationDescription)
            .positiveText(R.string.commonActionsReset)
            .autoDismiss(false)
            .negativeText(R.string.commonActionsCancel)
            .positiveColor(
                ContextCompat.getColor(
                    this@SettingsDeviceInfoActivity,
                    R.color.main_active_color
                )
            )
            .negativeColor(
                ContextCompat.getColor(
                    this@SettingsDeviceInfoActivity,
                    R.color.main_active_color
                )
            )
            .cancelable(true)
            .onPositive { dialog, _ ->
                mPresenter.resetToFactoryDevice()

                // The dialog closes right after the reset is queued with the presenter, and it
                // does not wait for the reset to finish.
                dialog.dismiss()
            }
            .onNegative { dialog, _ -> dialog.dismiss() }
            .build()
    }

    override fun setupViews() {
        setupListeners()
        setupResetToFactoryInfoDialog()
    }

    //--------------------------------------------------
    // Communication block
    //--------------------------------------------------

    override fun onDeviceNameChange(name: String) {
        findViewById<TextView>(R.id.current_unit_name).text = name
    }

    override fun onDeviceFWChange(deviceFWVersion: PublicHSVersionConfig) {
        // Shows the version with a "v." prefix, so a version of 2.1 appears as v.2.1.
        findViewById<TextView>(R.id.current_firmware_version).text = "v.${deviceFWVersion.version}"
    }

    override fun onDeviceSerialChange(deviceSerial: HSSerialNumberConfig) {
        // The serial number is shown as received, with no formatting.
        findViewById<TextView>(R.id.current_serial_number).text = deviceSerial.serialNumber
    }
}
