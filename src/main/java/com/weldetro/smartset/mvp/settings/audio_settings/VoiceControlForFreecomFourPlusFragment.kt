/*
 * Shows the current voice-control mode as a text label and opens a separate settings screen when
 * its row is tapped. The presenter from getPresenter delivers a FreecomFourPlusVOX value to
 * updateVoiceControlValue, which sets the label and tells the host activity whether voice
 * sensitivity should be enabled. The host is captured as that listener in onAttach. Click wiring
 * runs from onViewCreated, after inflation, because it reaches into the root view.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.listener.EnableDisableVoiceSensetivityListener
import com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four.SettingsVoxFC4PlusActivity

import kotlinx.android.synthetic.main.fragment_voice_control_fc4_plus.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class VoiceControlForFreecomFourPlusFragment :
    BaseFragment<VoiceConrolForFreecomFourPlusPresenter>(), IVoiceControlForFreecomFourPlusView {

    /**
     * Null until onAttach stores the host; every call goes through ?., so a null listener just
     * skips the sensitivity update.
     */
    private var mEnableDisableVoiceSensetivityListener: EnableDisableVoiceSensetivityListener? =
        null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_voice_control_fc4_plus, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With a non-null context, a failed cast is rethrown as a ClassCastException naming the
        // context. With a null context the exception is only printed and the listener stays null.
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

    override fun updateVoiceControlValue(value: FreecomFourPlusVOX) {
        // NATURAL_VOICE_OPERATION and VOX both enable sensitivity; only OFF disables it.
        when (value) {
            FreecomFourPlusVOX.NATURAL_VOICE_OPERATION -> {
                // The view must already exist here, or view!! throws.
                view!!.voice_control_mode.setText(R.string.audioSettingsVoiceControlOptionNaturalVoice)
                mEnableDisableVoiceSensetivityListener?.onEnableDisableSensetivity(true)
            }
            FreecomFourPlusVOX.VOX -> {
                view!!.voice_control_mode.setText(R.string.audioSettingsVoiceControlOptionVoxIntercom)
                mEnableDisableVoiceSensetivityListener?.onEnableDisableSensetivity(true)
            }
            FreecomFourPlusVOX.OFF -> {
                view!!.voice_control_mode.setText(R.string.audioSettingsVoiceControlOptionOff)
                mEnableDisableVoiceSensetivityListener?.onEnableDisableSensetivity(false)
            }
        }
    }

    override fun setupViews() {
        setupClickListeners()
    }

    override fun getPresenter(): VoiceConrolForFreecomFourPlusPresenter =
        VoiceConrolForFreecomFourPlusPresenter.createPresenter()

    private fun setupClickListeners() {
        // This fragment never changes the mode itself; it only opens SettingsVoxFC4PlusActivity,
        // with the current activity as the context.
        view!!.voice_control_freecom_four_container.onClick {
            startActivity(Intent(activity, SettingsVoxFC4PlusActivity::class.java))
        }
    }

    companion object {
        fun newInstance(): VoiceControlForFreecomFourPlusFragment {
            return VoiceControlForFreecomFourPlusFragment()
        }
    }
}
