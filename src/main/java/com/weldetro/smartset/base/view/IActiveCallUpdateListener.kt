/*
 * Callback contract for receiving a call's current state together with its direction.
 */
package com.weldetro.smartset.base.view

interface IActiveCallUpdateListener {

    fun updateCallState(callState: CallState, callDirection: CallDirection)

}
