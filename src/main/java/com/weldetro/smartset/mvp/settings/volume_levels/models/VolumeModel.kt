/*
 * Base volume entry holding a mutable level and a fixed item type, extended by the announcement
 * and intercom models.
 */
package com.weldetro.smartset.mvp.settings.volume_levels.models

import com.weldetro.smartset.mvp.settings.volume_levels.VolumeLevelsItemType

open class VolumeModel(var level: Int, val type: VolumeLevelsItemType)
