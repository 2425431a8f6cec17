/*
 * Displays a screen of advanced audio settings: mobile channel mix, left/right speaker reversal, a
 * noise gate and a link to an audio priority screen. Callers of the view interface pass in device
 * states; each update method then shows or hides its section and sets its switch and description
 * text. A tap on a section does not toggle the device itself; it hands the switch's reversedValue
 * to mPresenter. The noise gate switch also opens one reusable dialog whenever its checked state
 * changes.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.bluetooth.packet.messeges.settings.configs.HFPMixConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.extensions.reversedValue
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority.AudioPriorityActivity

import java.util.Locale

import kotlinx.android.synthetic.main.activity_settings_advanced_audio.*

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class SettingsAdvancedAudioActivity : BaseActivity<SettingsAdvancedAudioPresenter>(),
        ISettingsAdvanceAudioActivityView {

    /**
     * Built once in initDialog and reused on every noise gate change, so it is null until
     * setupViews has run.
     */
    private var noiseGateChangeDilaog: MaterialDialog? = null

    //region life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_advanced_audio)

        initMaterialToolbarView()

        // Runs before setupSwitcherListeners, so the dialog already exists when the first
        // checked-change event can arrive; otherwise showNoiseGateChangedDialog would find it null
        // and do nothing.
        setupViews()

        attachPresenter()

        // Registered last. From here on, a programmatic isChecked change made in
        // updateNoiseGateStatus also fires the listener, because Android calls it whenever the
        // checked state actually changes.
        setupSwitcherListeners()
    }

    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    override fun getPresenter(): SettingsAdvancedAudioPresenter = SettingsAdvancedAudioPresenter.createPresenter()

    //endregion

    //region ISettingsAdvanceAudioActivityView

    override fun setupViews() {
        initDialog()

        setupClickListeners()
    }

    /**
     * The if/else is the expression body, so the function returns whatever show() or hide()
     * returns.
     */
    override fun showAudioPrioritySectionIfAvailable(isEnabled: Boolean) = if (isEnabled) {
        audio_priority_section.show()
    } else {
        audio_priority_section.hide()
    }

    /**
     * ENABLE and DISABLE show the section and set the switch and text to match. Any other status
     * hides the whole section.
     */
    override fun updateMobileChannelMixState(state: HFPMixConfig.HFPMixStatus) {
        when (state) {
            HFPMixConfig.HFPMixStatus.ENABLE -> {
                hfp_section.show()
                hfp_switcher.isChecked = true
                hfp_switcher_enabled_description.setText(R.string.advancedAudioSettingsMobileChannelMixDescriptionOn)
            }
            HFPMixConfig.HFPMixStatus.DISABLE -> {
                hfp_section.show()
                hfp_switcher.isChecked = false
                hfp_switcher_enabled_description.setText(R.string.advancedAudioSettingsMobileChannelMixDescriptionOff)
            }
            else -> hfp_section.hide()
        }
    }

    override fun updateReverseSpeakersState(state: ReverseLRSpeakersConfig.LRSpeakerValue) {
        when (state) {
            ReverseLRSpeakersConfig.LRSpeakerValue.NORMAL -> {
                reverse_speakers_section.show()
                reverse_speakers_switcher.isChecked = false
            }
            ReverseLRSpeakersConfig.LRSpeakerValue.REVERSED -> {
                reverse_speakers_section.show()
                reverse_speakers_switcher.isChecked = true
            }
            // NONE hides the section and leaves the switch unchanged.
            ReverseLRSpeakersConfig.LRSpeakerValue.NONE -> {
                reverse_speakers_section.hide()
            }
        }
    }

    /**
     * Setting isChecked here can trigger the noise gate dialog through the listener from
     * setupSwitcherListeners, but only when the value differs from the current one.
     */
    override fun updateNoiseGateStatus(status: NoiseGateActivationConfig.NoiseGateStatus) {
        when (status) {
            NoiseGateActivationConfig.NoiseGateStatus.ENABLE -> {
                noise_gate_section.show()
                noise_gate_switcher.isChecked = true
                noise_gate_description.setText(R.string.advancedAudioSettingsIntelligentNoiseBlockDescriptionOn)
            }
            NoiseGateActivationConfig.NoiseGateStatus.DISABLE -> {
                noise_gate_section.show()
                noise_gate_switcher.isChecked = false
                noise_gate_description.setText(R.string.advancedAudioSettingsIntelligentNoiseBlockDescriptionOff)
            }
            else -> noise_gate_section.hide()
        }
    }

    //endregion

    private fun initMaterialToolbarView() {
        toolbar.apply {
            setLeftIconImageRes(R.drawable.ic_back)
            setToolbarTitleText(R.string.audioSettingsAdvancedAudioSettingTitle)
            setLeftIconClickListener(View.OnClickListener { onBackPressed() })
        }
    }

    private fun setupSwitcherListeners() {
        // Only the noise gate switch has a listener. The mix and speaker switches change only
        // through their update methods.
        noise_gate_switcher.onCheckedChange { _, isChecked ->
            showNoiseGateChangedDialog(isChecked)
        }
    }

    /**
     * state is the new checked value, for example true selects the "On" string, which is placed
     * into the title format string.
     */
    private fun showNoiseGateChangedDialog(state: Boolean) {
        val dialog = noiseGateChangeDilaog

        // The isShowing check keeps a rapid second change from reopening the dialog. The event is
        // then dropped, and the visible title still shows the earlier state.
        if (dialog != null && !dialog.isShowing) {
            val newStateLocalizedString = if (state) {
                resources.getString(R.string.advancedAudioSettingsIntelligentNoiseBlockDialogTitleOn)
            } else {
                resources.getString(R.string.advancedAudioSettingsIntelligentNoiseBlockDialogTitleOff)
            }

            // Replaces the unformatted title set at build time. Locale.getDefault() controls how
            // the placeholder is formatted.
            noiseGateChangeDilaog?.setTitle(String.format(Locale.getDefault(),
                    resources.getString(R.string.advancedAudioSettingsIntelligentNoiseBlockDialogTitle),
                    newStateLocalizedString))

            noiseGateChangeDilaog?.show()
        }
    }

    /**
     * The dialog cannot be cancelled, so OK, which only dismisses it, is the one way to close it.
     * It sends nothing to the presenter.
     */
    private fun initDialog() {
        noiseGateChangeDilaog = MaterialDialog.Builder(this)
                .positiveText(R.string.commonActionsOk)
                .content(R.string.advancedAudioSettingsIntelligentNoiseBlockDescriptionActivate)
                .title(R.string.advancedAudioSettingsIntelligentNoiseBlockDialogTitle)
                .cancelable(false)
                .onPositive { dialog, _ -> dialog.dismiss() }
                .build()
    }

    private fun setupClickListeners() {

        audio_priority_section.onClick {
            startActivityWithRightAnimation(Intent(this@SettingsAdvancedAudioActivity, AudioPriorityActivity::class.java))
        }

        // The presenter gets the switch's reversedValue. The switch itself changes only when the
        // presenter reports back through updateMobileChannelMixState.
        hfp_section.onClick {
            mPresenter.changeHFPMixValue(hfp_switcher.reversedValue)
        }

        reverse_speakers_section.onClick {
            mPresenter.changeReverseSpeakersValue(reverse_speakers_switcher.reversedValue)
        }

        // Same pattern as the other sections. The dialog appears only if updateNoiseGateStatus
        // later flips the switch.
        noise_gate_section.onClick {
            mPresenter.changeNoiseGateStatusValue(noise_gate_switcher.reversedValue)
        }
    }

}
