package com.weldetro.smartset.mvp.settings.list_of_voice_commands

/**
 * One row is either a title (isTitle true) or an item; the int fields are string resource ids, and
 * the flags choose which parts are shown.
 */
data class VoiceCommandModel(
    val header: String? = null,
    val title: Int = 0, //title name (only title)
    val titleDescription: Int = 0, //title header (only title)

    val item: String? = null, //item name (only item)
    val itemDescription: Int = 0, //item description (only item)

    val hasHeader: Boolean = false, //show header layout (only title)
    val isTitle: Boolean = false, //show title layout (only title)
    val hasTitleDescription: Boolean = false)
