/*
 * View contract for the FM panel, fed with sharing progress and state, play-button state, sharing
 * ability, device support and station text.
 */
package com.weldetro.smartset.mvp.quick_access.audio

import com.weldetro.smartset.base.view.IBaseView

interface IFMView : IBaseView {

    fun showFMSharingProgress(isActive: Boolean)

    fun sharingStateActive()

    fun sharingStateIDLE()

    fun updatePlayButtonState(state: PlayButtonState)

    fun updateSharingModeAbility(isEnable: Boolean)

    fun isDeviceSupportSharing(isSupport: Boolean)


    fun updateUIWithFmStation(station: String)


}
