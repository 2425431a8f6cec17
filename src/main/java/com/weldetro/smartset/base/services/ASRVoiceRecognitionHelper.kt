/*
 * Watches headset configuration updates and, when the reported language changes, queues an
 * operation that sets the ASR end-detect threshold for that language. The value comes from
 * ASRThresholdPreferencesUtils with a per-group default, and languages outside both groups send
 * nothing. The shared instance only reacts after subscribeToServices registers the observer with a
 * context, and unsubscribing clears both.
 */
package com.weldetro.smartset.base.services

import android.content.Context

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.Language
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.settings.SetHeadsetConfigsParamsOperation
import com.weldetro.smartset.utils.ASRThresholdPreferencesUtils

class ASRVoiceRecognitionHelper {

    companion object {
        val instance = ASRVoiceRecognitionHelper()
    }

    private var context: Context? = null
    private var currentLanguage: Language? = null

    private var highVoiceRecognitionLanguagues = arrayListOf(Language.ENGLISH_UK, Language.ENGLISH_US, Language.FRENCH, Language.DEUTSCH, Language.JAPANESE, Language.CHINNESE, Language.RUSSIAN)
    private var lowVoiceRecognitionLanguagues = arrayListOf(Language.ITALIAN, Language.SPANISH)
    /**
     * Default passed for Italian and Spanish; the high group below passes 50.
     */
    private val defaultLowValue = 250
    private val defaultHighValue = 50

    fun subscribeToServices(context: Context) {
        this@ASRVoiceRecognitionHelper.context = context
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigsObserver)
    }

    fun unsubscribeFromServices() {
        context = null
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigsObserver)
    }

    private val headsetConfigsObserver = Observer<HeadsetConfigsHelper> {
        val language = it?.languageConfig?.language



        // An update with the last handled language is skipped, but currentLanguage changes only
        // after a send, so an unsupported language is re-evaluated on every update. Example:
        // FRENCH is in the high group, so getASRValueToSet receives 50.
        if(currentLanguage == null  || currentLanguage != language){
            val valueToSet = if (highVoiceRecognitionLanguagues.contains(language)) {
                ASRThresholdPreferencesUtils.getASRValueToSet(context, language,defaultHighValue)
            } else if (lowVoiceRecognitionLanguagues.contains(language)) {
                ASRThresholdPreferencesUtils.getASRValueToSet(context, language,defaultLowValue)
            } else null

            if(valueToSet != null){
                // The received object is modified in place and then sent as the new configuration.
                it?.asrConfidenceThreshold?.endDetectValue = valueToSet
                Device.putOperationInQueue(SetHeadsetConfigsParamsOperation(it?.asrConfidenceThreshold as HeadsetConfigs?))
                currentLanguage = language
            }
        }
    }
}
