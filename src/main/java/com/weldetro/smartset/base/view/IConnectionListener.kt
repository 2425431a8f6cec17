/*
 * Callback contract for headset connection progress, power-off, Bluetooth radio state, and a
 * request to show the disconnected UI.
 */
package com.weldetro.smartset.base.view

interface IConnectionListener {

    fun onDeviceConnecting()
    fun onDeviceConnected()
    fun onDeviceDisconnected()
    fun onDeviceTurnedOff()
    fun bluetoothState(isTurnedOn: Boolean)
    fun updateUIWithDisconnectedState()

}
