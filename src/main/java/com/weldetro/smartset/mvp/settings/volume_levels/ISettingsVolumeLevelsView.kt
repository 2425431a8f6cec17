/*
 * Contract the presenter uses to push a freshly built, ordered list of volume rows to the screen.
 */
package com.weldetro.smartset.mvp.settings.volume_levels

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeModel

interface ISettingsVolumeLevelsView : IBaseView {

    fun updateVolumeLevelsViewState(
        levels: List<VolumeModel>
    )

}
