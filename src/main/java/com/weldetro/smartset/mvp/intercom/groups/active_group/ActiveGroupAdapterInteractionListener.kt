/*
 * Callbacks for picking a Rider as unicast target and starting unicast, either separately or in
 * one call.
 */
package com.weldetro.smartset.mvp.intercom.groups.active_group

import com.weldetro.bluetooth.packet.messeges.services.Rider

interface ActiveGroupAdapterInteractionListener {

    fun setUnicastMember(unicastMember: Rider?)
    fun onStartUnicastClick()
    fun setUnicastMemberAndStart(unicastMember: Rider)
}
