/*
 * Receives the language a user taps in the language list.
 */
package com.weldetro.smartset.mvp.settings.language

import com.weldetro.bluetooth.packet.messeges.settings.Language

interface IChangeSelectedLanguageListener {
  fun selectlanguageToDevice(language: Language)
}
