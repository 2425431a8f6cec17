/*
 * Shows voice control as an on/off switch and sends the opposite of its current state to the
 * device through the presenter when the row is tapped. The tap handler does not set the switch.
 * The switch moves in updateVoiceControlValue, which also tells the host activity to enable or
 * disable voice sensitivity. Each tap checks Device.isAsrConfigSupport to choose between sending
 * VOX alone and sending VOX with ASR.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.reversedValue
import com.weldetro.smartset.listener.EnableDisableVoiceSensetivityListener

import kotlinx.android.synthetic.main.fragment_voice_control_switcher.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class VoiceControlSwitcherFragment : BaseFragment<VoiceConrolSwitcherPresenter>(), IVoiceControlSwitcherView {

    /**
     * Set to the host activity in onAttach and used through ?., so it is skipped while null.
     */
    private var mEnableDisableVoiceSensetivityListener: EnableDisableVoiceSensetivityListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_voice_control_switcher, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast with a non-null context is rethrown as a ClassCastException; with a null
        // context it is only printed.
        try {
            mEnableDisableVoiceSensetivityListener = this.context as SettingsAudioActivity
        } catch (e: ClassCastException) {
            e.printStackTrace()
            this.context?.let {
                throw  ClassCastException(it.toString() + " must implement EnableDisableVoiceSensetivityListener")
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
            this.context?.let {
                throw  ClassCastException(it.toString() + " must implement EnableDisableVoiceSensetivityListener")
            }
        }
    }

    override fun updateVoiceControlValue(isEnable: Boolean) {
        // The same flag drives both the switch and the sensitivity control. For example, false
        // unchecks the switch and disables sensitivity.
        view!!.voice_control_switcher.isChecked = isEnable
        setEnableDisableVoiceSens(isEnable)
    }

    override fun setupViews() {
        setupClickListeners()
    }

    override fun getPresenter(): VoiceConrolSwitcherPresenter? = VoiceConrolSwitcherPresenter.createPresenter()

    private fun setupClickListeners() {
        view!!.voice_control_container.onClick {
            // Support is checked on every tap, so the choice follows the device's current state.
            if (Device.isAsrConfigSupport())
                // reversedValue gives the state the switch would take, so the request asks for
                // the toggled setting.
                setupVoxActivityAndAsr(view!!.voice_control_switcher.reversedValue)
            else
                setupVoxActivity(view!!.voice_control_switcher.reversedValue)
        }
    }

    private fun setupVoxActivityAndAsr(isEnable: Boolean) {
        // VOX and ASR go out together in one presenter call.
        mPresenter.sendVoxAndAsrToDevice(isEnable)
    }

    private fun setupVoxActivity(isEnable: Boolean) {
        mPresenter.sendVoxActivity(isEnable)
    }

    private fun setEnableDisableVoiceSens(isEnabled: Boolean) {
        // Forwards the flag unchanged: true enables sensitivity, false disables it.
        mEnableDisableVoiceSensetivityListener?.onEnableDisableSensetivity(isEnabled)
    }

    companion object {
        fun newInstance(): VoiceControlSwitcherFragment {
            return VoiceControlSwitcherFragment()
        }
    }
}
