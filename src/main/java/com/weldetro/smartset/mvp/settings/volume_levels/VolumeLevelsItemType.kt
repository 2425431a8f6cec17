/*
 * Tags each volume row; setNewVolumeLevels switches on it to choose which config fields to write.
 */
package com.weldetro.smartset.mvp.settings.volume_levels

enum class VolumeLevelsItemType {
    PHONE,
    MUSIC,
    FM_RADIO,
    INTERCOM,
    INTERCOM_BG,
    SYSTEM_ANNOUNCEMENTS
}
