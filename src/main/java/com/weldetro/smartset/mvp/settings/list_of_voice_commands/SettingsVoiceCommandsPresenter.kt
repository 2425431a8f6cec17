/*
 * Watches the headset configuration and turns each update into voice-command rows for the view.
 * Subscribing and unsubscribing both go through the shared Device data holder with this presenter
 * as the observer, and each change arrives in onChanged.
 */
package com.weldetro.smartset.mvp.settings.list_of_voice_commands

import android.content.Context
import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device

class SettingsVoiceCommandsPresenter(val context: Context): BasePresenter<IVoiceCommandsView>(), Observer<HeadsetConfigsHelper> {

    companion object {

        fun createPresenter(context: Context): SettingsVoiceCommandsPresenter {
            return SettingsVoiceCommandsPresenter(context)
        }
    }

    override fun onChanged(t: HeadsetConfigsHelper?) {
        // A null helper, or one with no language set, produces nothing and leaves the shown list
        // as it was.
        t?.let {
            it.languageConfig.language?.let { language ->
                val ppfActivationParams = it.ppfConfig

                // With the speechless flag on, the ASR variant of the list is built; both variants
                // use the language's locale.
                val listOfVoiceCommands = if(ppfActivationParams.isSpeechlesActive) {
                    VoiceCommandsUtils.getListOfVoiceCommandsAsr(context, language.locale)
                }
                else {
                    VoiceCommandsUtils.getListOfVoiceCommands(context, language.locale)
                }
                // If no view is attached, the built list is dropped.
                view?.setupListOfVoiceCommands(listOfVoiceCommands)
            }
        }
    }

    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(this)
    }
}
