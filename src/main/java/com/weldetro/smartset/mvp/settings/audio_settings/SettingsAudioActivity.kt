/*
 * Shows the headset audio settings screen, reflects the device's current values in its switches
 * and sliders, and hands the user's changes to the presenter. onCreate inflates the layout, wires
 * dialogs, click, toolbar and seek bar listeners in setupViews, then attaches the presenter, which
 * drives the screen back through the IAudioActivityView methods. Those methods show or hide each
 * section according to device support, set switch and slider positions from device values, and
 * pick the voice-control fragment for the device family. A tap on a switch row does not set the
 * switch here; it only asks the presenter to send a new value, while switch changes themselves
 * open informational dialogs.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.custom_view.DiscreteCustomSeekBar
import com.weldetro.smartset.custom_view.MaterialToolbarView
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.reversedValue
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.listener.EnableDisableVoiceSensetivityListener
import com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.SettingsAdvancedAudioActivity
import com.weldetro.smartset.mvp.settings.list_of_voice_commands.SettingsVoiceCommandsActivity
import com.weldetro.smartset.mvp.settings.volume_levels.SettingsVolumeLevelsActivity

import java.util.Locale

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class SettingsAudioActivity : BaseActivity<AudioActivityPresenter>(), IAudioActivityView,
    EnableDisableVoiceSensetivityListener {

    /**
     * Built once in initChangeDialogs and reused on every show; showAudioMixingDialog rewrites its
     * title each time before showing it.
     */
    private var mAudioMixingChangeDialog: MaterialDialog? = null
    private var mAutomaticVolumeChangeDialog: MaterialDialog? = null
    /**
     * Holds the voice-control fragment last placed in the container; it is replaced, not added to,
     * whenever toggleVoiceControlSection is called with support.
     */
    private var mFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_audio)
        setupViews()
        attachPresenter()
        // Switch listeners are attached last, or after the saved state is restored when there is
        // one. Any isChecked set before this point opens no dialog, but every later change does,
        // including values pushed from the device through updateParallelAudioConfig and
        // updateAGCValue.
        if (savedInstanceState == null) {
            setupSwitcherListeners()
        }
    }

    /**
     * Android calls this after onStart, and only when there is saved state, so switch states the
     * framework restores are already applied when the listeners attach and open no dialog.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupSwitcherListeners()
    }

    /**
     * Returns a new presenter from the factory on every call.
     */
    override fun getPresenter(): AudioActivityPresenter {
        return AudioActivityPresenter.createPresenter()
    }

    /**
     * Runs before attachPresenter in onCreate; the listeners set here only reach mPresenter when
     * they fire, which is after onCreate has returned.
     */
    override fun setupViews() {
        initChangeDialogs()
        setupClickListeners()
        setupToolbar()
        setupProgressBarListeners()
    }

    /**
     * Both dialogs are non-cancelable, so only the OK button dismisses them; the titles given here
     * are overwritten each time one is shown.
     */
    private fun initChangeDialogs() {
        mAudioMixingChangeDialog = MaterialDialog.Builder(this)
                .positiveText(R.string.commonActionsOk)
                .content(R.string.audioSettingsAudioMixingDialogContent)
                .title(R.string.audioSettingsAudioMixingDialogTitle)
                .cancelable(false)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                }
                .build()
        mAutomaticVolumeChangeDialog = MaterialDialog.Builder(this)
                .positiveText(R.string.commonActionsOk)
                .content(R.string.audioSettingsAutomaticVolumeDialogContent)
                .title(R.string.audioSettingsAutomaticVolumeDialogTitle)
                .cancelable(false)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                }
                .build()
    }

    /**
     * Only the microphone sensitivity hint text changes; the rest of the screen is left as it is.
     */
    override fun updateUIForFreecomOneFamily(isDeviceFreecomOne: Boolean) {
        if (isDeviceFreecomOne) {
            findViewById<TextView>(R.id.microphone_sensitivity_description).setText(R.string.audioSettingsMicrophoneSensitivityDescriptionFreecomOne)
        } else {
            findViewById<TextView>(R.id.microphone_sensitivity_description).setText(R.string.audioSettingsMicrophoneSensitivityDescription)
        }
    }

    override fun showHideAudioMixingSection(isDeviceSupported: Boolean) {
        if (isDeviceSupported) {
            findViewById<LinearLayout>(R.id.audio_mixing_container).show()
        } else {
            findViewById<LinearLayout>(R.id.audio_mixing_container).hide()
        }
    }

    /**
     * The fragment is loaded only on the supported branch; hiding the section leaves any fragment
     * already loaded in place.
     */
    override fun toggleVoiceControlSection(isDeviceSupported: Boolean, device: HSTypeConfig.DeviceType) {
        if (isDeviceSupported) {
            findViewById<LinearLayout>(R.id.voice_control_section).show()
            setupFragmentsForVoiceControl(device)
        } else {
            findViewById<LinearLayout>(R.id.voice_control_section).hide()
        }
    }

    override fun toggleAutomaticVolumeSection(isDeviceSupported: Boolean) {
        if (isDeviceSupported) {
            findViewById<LinearLayout>(R.id.automatic_volume_container).show()
        } else {
            findViewById<LinearLayout>(R.id.automatic_volume_container).hide()
        }
    }

    /**
     * The slider takes status.value as its progress unchanged, so the seek bar's range must cover
     * the Status values.
     */
    override fun updateVOXSensetivityIndex(status: Status) {
        findViewById<DiscreteCustomSeekBar>(R.id.seekbar_vox_sens).progress = status.value
    }

    /**
     * True picks a hint by ASR setting and device family in initVoiceControlDescription; false
     * shows the off hint and hides the voice commands link.
     */
    override fun onEnableDisableSensetivity(isEnabled: Boolean) {
        if (isEnabled) initVoiceControlDescription() else disableVoiceControlDiscription()
    }

    override fun showHideVoiceRecognitionSection(isDeviceSupport: Boolean) {
        if (isDeviceSupport) {
            findViewById<LinearLayout>(R.id.activity_settings_audio_voice_recognition_container).show()
        } else {
            findViewById<LinearLayout>(R.id.activity_settings_audio_voice_recognition_container).hide()
        }
    }

    override fun showAdvancedAudioSettingsIfEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            findViewById<LinearLayout>(R.id.advanced_audio_settings_section).show()
        } else {
            findViewById<LinearLayout>(R.id.advanced_audio_settings_section).hide()
        }
    }


    private fun setupFragmentsForVoiceControl(device: HSTypeConfig.DeviceType) {
        // Devices in freecomFourPlusFamily get VoiceControlForFreecomFourPlusFragment; every other
        // device type gets VoiceControlSwitcherFragment.
        mFragment = if (VersionChecker.freecomFourPlusFamily.contains(device))
            VoiceControlForFreecomFourPlusFragment.newInstance() else VoiceControlSwitcherFragment.newInstance()
        mFragment?.let { loadFragment(it) }
    }

    private fun initVoiceControlDescription() {
        // Order matters: the ASR check comes first, so a device in freecomFourTwoFamily with ASR
        // enabled still shows the ASR hint and the commands link.
        when {
            Device.isAsrConfigEnabled() -> {
                findViewById<TextView>(R.id.voice_control_description).setText(R.string.audioSettingsVoiceControlHintASR)
                findViewById<TextView>(R.id.list_voice_commands).show()
            }
            VersionChecker.freecomFourTwoFamily.contains(mPresenter.getDeviceType()) -> {
                findViewById<TextView>(R.id.voice_control_description).setText(R.string.audioSettingsVoiceControlHintFreecomWithIntercom)
                findViewById<TextView>(R.id.list_voice_commands).hide()
            }
            else -> {
                findViewById<TextView>(R.id.voice_control_description).setText(R.string.audioSettingsVoiceControlHintVoiceCommands)
                findViewById<TextView>(R.id.list_voice_commands).show()
            }
        }
    }

    private fun disableVoiceControlDiscription() {
        findViewById<TextView>(R.id.voice_control_description).setText(R.string.audioSettingsVoiceControlHintSensitivityVoiceControlOff)
        findViewById<TextView>(R.id.list_voice_commands).hide()
    }

    /**
     * Once setupSwitcherListeners has run, this triggers showAudioMixingDialog; a SwitchCompat
     * only calls its listener when the checked state really changes, so reporting the same value
     * twice opens the dialog at most once.
     */
    override fun updateParallelAudioConfig(isEnabled: Boolean) {
        findViewById<SwitchCompat>(R.id.audio_mixing_switcher).isChecked = (isEnabled)
    }

    /**
     * OFF hides the slider row, unchecks the switch and shows the plain description; HIGH, MEDIUM
     * or LOW shows the row, checks the switch and moves the slider to status.value. Going from
     * HIGH to LOW leaves the switch checked, so no dialog opens.
     */
    override fun updateAGCValue(status: AGCStatus) {
        when (status) {
            AGCStatus.OFF -> {
                findViewById<LinearLayout>(R.id.automatic_volume_seekbar_container).hide()
                findViewById<SwitchCompat>(R.id.automatic_volume_switcher).isChecked = (false)
                findViewById<TextView>(R.id.activity_settings_audio_agc_description).setText(R.string.audioSettingsAutomaticVolumeAutomaticVolumeDescription)
            }
            AGCStatus.HIGH, AGCStatus.MEDIUM, AGCStatus.LOW -> {
                findViewById<LinearLayout>(R.id.automatic_volume_seekbar_container).show()
                findViewById<SwitchCompat>(R.id.automatic_volume_switcher).isChecked = (true)
                findViewById<DiscreteCustomSeekBar>(R.id.seekbar_automatic_volume_sens).progress = status.value
                findViewById<TextView>(R.id.activity_settings_audio_agc_description).setText(R.string.audioSettingsAutomaticVolumeFooter)
            }
        }
    }

    override fun updateSliderWithASRSensValue(value: Int) {
        findViewById<DiscreteCustomSeekBar>(R.id.activity_settings_audio_voice_recognition_seekbar).progress = value
    }


    /**
     * Sends back navigation through the base class's animated back; the toolbar's left icon calls
     * this too.
     */
    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    /**
     * replace keeps a single fragment in the container; commitAllowingStateLoss lets the change go
     * through even when it arrives after the activity state was saved, in which case the change is
     * not kept if the activity is recreated.
     */
    private fun loadFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.activity_settings_audio_voice_control_fragment, fragment)
        transaction.commitAllowingStateLoss()
    }

    private fun setupClickListeners() {
        // Sends reversedValue of the switch to the presenter; the switch itself moves only when
        // the presenter calls updateParallelAudioConfig or updateAGCValue.
        findViewById<LinearLayout>(R.id.audio_mixing_container).onClick {
            mPresenter.setAudioMixingValueToDevice(findViewById<SwitchCompat>(R.id.audio_mixing_switcher).reversedValue)
        }
        findViewById<RelativeLayout>(R.id.auto_volume_sens_container).onClick {
            mPresenter.setAGCConfigValueToDevice(findViewById<SwitchCompat>(R.id.automatic_volume_switcher).reversedValue)
        }
        // The three rows below only open sub-screens with the right-slide animation and send
        // nothing to the device.
        findViewById<RelativeLayout>(R.id.volumes_level_section).onClick {
            startActivityWithRightAnimation(Intent(this@SettingsAudioActivity, SettingsVolumeLevelsActivity::class.java))
        }
        findViewById<TextView>(R.id.list_voice_commands).onClick {
            startActivityWithRightAnimation(Intent(this@SettingsAudioActivity, SettingsVoiceCommandsActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.advanced_audio_settings_section).onClick {
            startActivityWithRightAnimation(Intent(this@SettingsAudioActivity, SettingsAdvancedAudioActivity::class.java))
        }
    }

    /**
     * Both handlers only show dialogs; nothing is sent to the device from here.
     */
    private fun setupSwitcherListeners() {
        findViewById<SwitchCompat>(R.id.audio_mixing_switcher).onCheckedChange { _, isChecked ->
            showAudioMixingDialog(isChecked)
        }
        findViewById<SwitchCompat>(R.id.automatic_volume_switcher).onCheckedChange { _, isChecked ->
            showAutomaticVolumeDialog(isChecked)
        }
    }

    private fun showAudioMixingDialog(state: Boolean) {
        // While the dialog is open, further changes neither show it again nor retitle it. If the
        // device reports on and then off before OK is pressed, the dialog keeps the on title.
        if (mAudioMixingChangeDialog != null && !mAudioMixingChangeDialog!!.isShowing) {
            val title: String = if (state) getString(R.string.audioSettingsAudioMixingDialogTitleOn) else getString(R.string.audioSettingsAudioMixingDialogTitleOff)
            // The base title resource is used as a format string, with the On or Off text put in
            // its placeholder.
            mAudioMixingChangeDialog?.setTitle(String.format(Locale.getDefault(), getString(R.string.audioSettingsAudioMixingDialogTitle), title))
            mAudioMixingChangeDialog?.show()
        }
    }

    private fun showAutomaticVolumeDialog(state: Boolean) {
        if (mAutomaticVolumeChangeDialog != null && !mAutomaticVolumeChangeDialog!!.isShowing) {
            val title: String = if (state) getString(R.string.audioSettingsAutomaticVolumeDialogTitleOn) else getString(R.string.audioSettingsAutomaticVolumeDialogTitleOff)
            mAutomaticVolumeChangeDialog?.setTitle(String.format(Locale.getDefault(), getString(R.string.audioSettingsAutomaticVolumeDialogTitle), title))
            mAutomaticVolumeChangeDialog?.show()
        }
    }

    private fun setupToolbar() {
        findViewById<MaterialToolbarView>(R.id.toolbar).setLeftIconClickListener { onBackPressed() }
        findViewById<MaterialToolbarView>(R.id.toolbar).setToolbarTitleText(R.string.settingsListHeadsetAudioSettings)
        findViewById<MaterialToolbarView>(R.id.toolbar).setLeftIconImageRes(R.drawable.ic_back)
    }

    private fun setupProgressBarListeners() {
        // Each of the three sliders sends its value only in onStopTrackingTouch. A drag from 1 to
        // 4 sends a single 4, and progress set by the update methods sends nothing.
        findViewById<DiscreteCustomSeekBar>(R.id.seekbar_vox_sens).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    mPresenter.setVoxSensitivityValueToDevice(seekBar.progress)
                }
            }
        })
        findViewById<DiscreteCustomSeekBar>(R.id.seekbar_automatic_volume_sens).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    // setAGCConfigValueToDevicee takes the slider level, while
                    // setAGCConfigValueToDevice from the switch row takes the switch's
                    // reversedValue.
                    mPresenter.setAGCConfigValueToDevicee(seekBar.progress)
                }
            }
        })
        findViewById<DiscreteCustomSeekBar>(R.id.activity_settings_audio_voice_recognition_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    // Unlike the other sliders, this one also passes the activity to the presenter
                    // along with the progress.
                    mPresenter.setASRSensitivityConfigValueToDevice(seekBar.progress, this@SettingsAudioActivity)
                }
            }
        })
    }

}
