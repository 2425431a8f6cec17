/*
 * Settings home screen that mirrors the headset state the presenter reports and sends taps on to
 * the per-setting screens. onCreate inflates the layout, wires the views and listeners, and only
 * then attaches the presenter, so every view callback finds the views, listeners and RDS dialog
 * ready. Connection and support callbacks switch between a disconnected layout (sections hidden,
 * device info disabled, placeholder image) and a connected layout. Capability callbacks then show
 * or hide the FM, JBL audio profile and RDS controls. RDS changes go through the presenter, and
 * the switch position is set from onRDSEnableChange.
 */
package com.weldetro.smartset.mvp.settings

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.bluetooth.packet.messeges.Profile
import com.weldetro.bluetooth.packet.messeges.settings.Language
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.settings.audio_settings.SettingsAudioActivity
import com.weldetro.smartset.mvp.settings.device_info.SettingsDeviceInfoActivity
import com.weldetro.smartset.mvp.settings.fm_band.SettingsFMBandActivity
import com.weldetro.smartset.mvp.settings.help.SettingsHelpActivity
import com.weldetro.smartset.mvp.settings.jbl_activation.SettingsJBLAudioProfilesActivityOld
import com.weldetro.smartset.mvp.settings.language.SettingsHeadsetLanguageActivity
import com.weldetro.smartset.utils.DayNightMode
import com.weldetro.smartset.utils.DayNightPreferencesUtils
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.FMBandUtils
import com.weldetro.smartset.utils.JBLEgualizerProfileMaper

import java.util.Locale

import kotlin.text.capitalize

import kotlinx.android.synthetic.main.activity_settings.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class SettingsMainActivity : BaseActivity<SettingsMainPresenter>(), ISettingsMainView , ISettingsConnectionListener {
    /**
     * Built once in setupViews and shown from the RDS info icon.
     */
    private var rdsInfoDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setupViews()
        attachPresenter()
    }

    override fun setupViews() {
        initMaterialToolbarView()
        initDayNightTextUnderSettingsSection()
        setupClickListeners()
        setupSwitchersListeners()

        // autoDismiss is off, so the positive button dismisses the dialog itself;
        // cancelable(false) means a back press or an outside tap does not close it.
        rdsInfoDialog = MaterialDialog.Builder(this)
                .title(R.string.settingsListHeadsetRdsTitle)
                .content(R.string.settingsListHeadsetRdsDescription)
                .positiveText(R.string.commonActionsOk)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(this, R.color.main_active_color))
                .cancelable(false)
                .onPositive { materialDialog, _ -> materialDialog.dismiss()
                }
                .build()
        // The screen starts disconnected until a presenter callback reports a connected or
        // supported device.
        setDisconnectedUIState()
    }

    override fun updateSettingsMainActivityWithConnectedState() {
        setConnectedUIState()
    }

    override fun updateSettingsMainActivityWithDisconnectedState() {
        setDisconnectedUIState()
    }

    override fun onDeviceDisconnected() {
       setDisconnectedUIState()
    }

    /**
     * Left empty: the connected layout is applied only by
     * updateSettingsMainActivityWithConnectedState or by onDeviceSupported with SUPPORTED.
     */
    override fun onDeviceConnected() {

    }

    override fun currentSelectedLanguageUpdate(language: Language) {
        val selectedLanguageLocale = language.locale
        // The name is rendered in the phone's locale, so a locale "de" on an English phone gives
        // "German"; capitalize uppercases the first letter for locales whose names start
        // lowercase.
        activity_settings_unit_language_text.text  = selectedLanguageLocale.getDisplayName(Locale.getDefault()).capitalize()
    }

    override fun deviceTypeUpdate(deviceType: HSTypeConfig.DeviceType) {
        device_image.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(deviceType))
        device_type.text = deviceType.getDeviceName()
    }

    /**
     * Removes the lock shown by deviceIsSupportedForAudioProfiles. isOnlyOneProfile chooses a
     * single, non-clickable header over a header plus a profile-name row that is clickable.
     */
    override fun hasEqualizerProfiles(isOnlyOneProfile: Boolean, profile: Profile) {
        activity_settings_jbl_container.show()
        lock_image.hide()

        val profileName = JBLEgualizerProfileMaper.getJBLProfileString(profile, this)
        if (isOnlyOneProfile) {
            setOneProfileAvailableUI(profileName)
        } else {
            setThreeAvailableProfilesUI(profileName)
        }
    }

    /**
     * When supported, the container is shown locked and clickable with the profile row hidden,
     * until hasEqualizerProfiles replaces that state; when unsupported, the whole container is
     * hidden.
     */
    override fun deviceIsSupportedForAudioProfiles(isSupported: Boolean) {
        when(isSupported){
            true -> {
                jbl_header.setText(R.string.settingsListHeadsetJblTitle)
                activity_settings_jbl_container.show()
                jbl_profile.hide()
                activity_settings_jbl_container.isClickable = true
                lock_image.show()
            }
            else -> {
                activity_settings_jbl_container.hide()
            }
        }
    }

    override fun onDeviceSupported(status: VersionChecker.DeviceStatus) {
        when(status){
            // setDeviceName must run after setDisconnectedUIState, because that method overwrites
            // the name with the disconnected text.
            VersionChecker.DeviceStatus.NOT_SUPPORTED, VersionChecker.DeviceStatus.UKNOWN ->{
                setDisconnectedUIState()
                setDeviceName(getString(R.string.homeObsoleteHeadsetTitle))
            }
            VersionChecker.DeviceStatus.OUT_DATED -> {
                setDisconnectedUIState()
                setDeviceName(getString(R.string.homeObsoleteFirmwareTitle))
            }
            VersionChecker.DeviceStatus.SUPPORTED -> {
                setConnectedUIState()
            }
            // IGNORE keeps the plain disconnected layout, including its default disconnected name.
            VersionChecker.DeviceStatus.IGNORE ->{
                setDisconnectedUIState()
            }
        }
    }

    override fun fmBandUpdate(region: FMRegionConfig.Region) {
        activity_settings_fm_band_text.setText(FMBandUtils.fmBandTextId(region))
    }

    /**
     * The FM section is hidden here, but setConnectedUIState does not show it again; after a
     * reconnect its visibility comes only from setupFMSupporting. The JBL container and RDS switch
     * are not touched.
     */
    private fun setDisconnectedUIState() {
        activity_settings_headset_section_container?.hide()
        headset_section_top_divider.hide()

        activity_settings_localization_section?.hide()
        headset_section_divider?.hide()

        activity_settings_device_info_container?.isEnabled = false
        activity_settings_device_name?.text = getString(R.string.homeConnectionDisconnected)
        device_type.hide()

        activity_settings_main_fm_section.hide()
        device_image.setImageResource(R.drawable.ic_no_unit)
    }

    override fun setupFMSupporting(isSupported: Boolean) {
        if (isSupported.not()) activity_settings_main_fm_section.hide()
        else activity_settings_main_fm_section.show()
    }

    /**
     * The device image, name and type text are not restored here; they come from deviceTypeUpdate
     * and onDeviceNameChange.
     */
    private fun setConnectedUIState() {
        device_type.show()
        headset_section_top_divider.show()


        activity_settings_device_info_container.isClickable = true
        activity_settings_device_info_container.isEnabled = true
        activity_settings_headset_section_container?.show()
        activity_settings_localization_section?.show()
        headset_section_divider?.show()
    }

    private fun initMaterialToolbarView() {
        toolbar.setLeftIconImageRes(R.drawable.ic_close)
        toolbar.setToolbarTitleText(R.string.settingsListTitleSettings)
        toolbar.setLeftIconClickListener {
            onBackPressed()
        }
    }

    private fun setupSwitchersListeners() {
        // Ask the presenter to toggle RDS on press, then let the switch handle the touch itself
        val rdsClickListener = View.OnTouchListener { view, motionEvent ->
            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                // The toggle request fires on ACTION_DOWN, once per press, before the switch
                // processes the rest of the gesture.
                mPresenter.toggleRDS()
            }
            // Forwarding to onTouchEvent keeps the switch's normal touch handling and its return
            // value; a null view makes the listener consume the event.
            view?.onTouchEvent(motionEvent) ?: true
        }

        activity_settings_rds_switcher.setOnTouchListener(rdsClickListener)
    }

    private fun initDayNightTextUnderSettingsSection() {
       // NONE shares the Day-only label, so with no saved choice the row reads as Day only.
       when(DayNightPreferencesUtils.getLastSavedDayNightType(this)){
           DayNightMode.NONE, DayNightMode.DAY ->{
               activity_settings_day_night_text.setText(R.string.dayNightSettingsOptionsDayOnly)
           }
           DayNightMode.NIGHT ->{
               activity_settings_day_night_text.setText(R.string.dayNightSettingsOptionsNightOnly)
           }
           DayNightMode.AUTO_SWITCH -> {
               activity_settings_day_night_text.setText(R.string.dayNightSettingsOptionsAutoSwitch)
           }
       }
    }

    private fun setOneProfileAvailableUI(profileName: String) {
        // The header template is filled with the single profile name, and the container stops
        // being clickable since there is nothing to choose.
        jbl_header.text = String.format(Locale.getDefault(),getString(R.string.settingsListHeadsetSingleJBLTitle),profileName)
        jbl_profile.hide()
        activity_settings_jbl_container.isClickable = false
    }

    /**
     * Used whenever isOnlyOneProfile is false, whatever the actual number of profiles; the current
     * profile name shows in its own row.
     */
    private fun setThreeAvailableProfilesUI(profileName: String) {
        jbl_header.setText(R.string.settingsListHeadsetJblTitle)
        jbl_profile.show()
        jbl_profile.text = profileName
        activity_settings_jbl_container.isClickable = true
    }

    /**
     * Each row opens its own settings screen. The JBL row's clickable flag is changed later by the
     * profile callbacks, and the localization section is only reachable while it is visible.
     */
    private fun setupClickListeners() {
        activity_settings_device_info_container.onClick {
            startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsDeviceInfoActivity::class.java))
        }
        activity_settings_audio_settings.onClick {
            startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsAudioActivity::class.java))
        }
        activity_settings_day_night_btn.onClick {
            startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsDayNightActivity::class.java))
        }
        activity_settings_about_btn.onClick {
            startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsAboutAppActivity::class.java))
        }
        activity_settings_help_btn.onClick {
            startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsHelpActivity::class.java))
        }
        activity_settings_fm_band_btn.onClick {
            startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsFMBandActivity::class.java))
        }
        activity_settings_localization_section.onClick {
            startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsHeadsetLanguageActivity::class.java))
        }
        activity_settings_jbl_container.onClick {
            startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsJBLAudioProfilesActivityOld::class.java))
        }
        activity_settings_rds_info_icon.onClick {
            rdsInfoDialog?.show()
        }
    }

    private fun setDeviceName(name: String) {
        activity_settings_device_name.text = name
    }

    override fun onDeviceNameChange(name: String) {
        setDeviceName(name)
    }

    /**
     * Setting isChecked in code raises no touch event, so this update does not call toggleRDS
     * again through the touch listener.
     */
    override fun onRDSEnableChange(active: Boolean) {
        activity_settings_rds_switcher.isChecked = active
    }

    override fun getPresenter(): SettingsMainPresenter = SettingsMainPresenter.createPresenter()
}
