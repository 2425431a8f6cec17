/*
 * Lets the presenter push the sorted language list with its device type, and the currently
 * selected language, to the screen.
 */
package com.weldetro.smartset.mvp.settings.language

import com.weldetro.bluetooth.packet.messeges.settings.Language
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig
import com.weldetro.smartset.base.view.IBaseView

interface IHeadsetLanguagesView: IBaseView {
  fun updateUiWithListOfSupportedLanguages(languages: List<Language>, deviceType: HSTypeConfig.DeviceType?)
  fun onSelectedLanguageChange(language: Language)
}
