/*
 * Volume setting entry that adds a mutable background level beside the level and item type it
 * inherits.
 */
package com.weldetro.smartset.mvp.settings.volume_levels.models

import com.weldetro.smartset.mvp.settings.volume_levels.VolumeLevelsItemType

class VolumeIntercomModel(
    level: Int,
    type: VolumeLevelsItemType,
    var bgLevel: Int
) :
    VolumeModel(level, type)
