/*
 * Connects the language screen to the device's shared headset config holder. While subscribed,
 * each new config is turned into a sorted language list plus the device type, and then into the
 * selected language, for the view. A user's choice changes the current config's language setting
 * and queues an operation to write it to the headset.
 */
package com.weldetro.smartset.mvp.settings.language

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.Language
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.settings.SetHeadsetConfigsParamsOperation

class HeadsetLanguagesPresenter : BasePresenter<IHeadsetLanguagesView>() {

  private fun getSettings(): HeadsetConfigsHelper? {
    return Device.headsetConfigParamsDataHolder.currentValue
  }

  fun setSelectedLanguageToDevice(language: Language) {
    // Does nothing when no config has been received yet. It never calls the view, so the check
    // mark moves only when the observer next gets a config.
    getSettings()?.also { params ->
      params.languageConfig.setConfig(language)
      Device.putOperationInQueue(SetHeadsetConfigsParamsOperation(params.languageConfig as HeadsetConfigs))
    }
  }

  companion object {
    fun createPresenter(): HeadsetLanguagesPresenter {
      return HeadsetLanguagesPresenter()
    }
  }

  override fun subscribeToUpdates() {
    Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
  }

  override fun unsubscribeFromUpdates() {
    Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
  }

  private val headsetConfigParamsObserver = Observer<HeadsetConfigsHelper> {
    val listOfSupportedLanguages = it?.languageListConfig?.languageList
        ?.sortedWith(compareBy { it.sortedPosition })

    val deviceType = it?.hsTypeConfig?.deviceType

    // The list is sent before the selection. The activity drops a selection that arrives while it
    // has no adapter, so the list has to come first.
    listOfSupportedLanguages?.let {
      view?.updateUiWithListOfSupportedLanguages(it,deviceType)
    }


    it?.languageConfig?.language?.let {
      view?.onSelectedLanguageChange(it)
    }
  }

}
