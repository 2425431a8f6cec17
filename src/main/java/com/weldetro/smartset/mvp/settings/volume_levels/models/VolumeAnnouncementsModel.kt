/*
 * Volume setting entry that adds a mutable checked flag to the level and item type it inherits.
 */
package com.weldetro.smartset.mvp.settings.volume_levels.models

import com.weldetro.smartset.mvp.settings.volume_levels.VolumeLevelsItemType

class VolumeAnnouncementsModel(
    level: Int,
    type: VolumeLevelsItemType,
    var isChecked: Boolean
) :
    VolumeModel(level, type)
