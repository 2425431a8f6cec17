/*
 * Contract through which the presenter hands the screen its voice-command rows.
 */
package com.weldetro.smartset.mvp.settings.list_of_voice_commands

import com.weldetro.smartset.base.view.IBaseView

interface IVoiceCommandsView: IBaseView {

    fun setupListOfVoiceCommands(voiceCommandsList: List<VoiceCommandModel>)
}
