package com.weldetro.smartset.mvp.settings.list_of_voice_commands

/**
 * One row is either a title (isHeader true) or an item; the int fields are string resource ids, and
 * the flags choose which parts are shown.
 */
data class VoiceCommandModel(
    val description: String? = null,
    val title: Int = 0, //title name (only title)
    val titleDescription: Int = 0, //title header (only title)
    val icon: Int = 0,

    val voiceCommand: String? = null, //item name (only item)
    val commandForUser: Int = 0, //item description (only item)

    val isDescription: Boolean = false, //show header layout (only title)
    val isHeader: Boolean = false, //show title layout (only title)
    val isExpanded: Boolean = false,
    val hasTitleDescription: Boolean = false)
