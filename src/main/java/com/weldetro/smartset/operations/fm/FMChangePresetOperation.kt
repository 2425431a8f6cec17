/*
 * Moves the FM radio to the next or previous stored preset. When the radio is not ready for that,
 * it first powers FM on or stops a running scan. The caller passes a headset state snapshot and
 * the preset frequency list, and getPacketToSend reads the current station from that snapshot.
 * onChanged succeeds once an update reports a station ID that differs from the snapshot.
 */
package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.fm.FMPlayStation
import com.weldetro.bluetooth.packet.messeges.fm.FMPower
import com.weldetro.bluetooth.packet.messeges.fm.FMScanStop
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.HeadsetAudioUtils
import com.dalvivik.proconnect.operations.fm.PresetDirection

class FMChangePresetOperation(private var stateService: HeadsetStateHelper?,
                              private var fmStationsList: DoubleArray?,
                              private val presetDirection: PresetDirection) : Operation(null), Observer<HeadsetStateHelper?> {

    override fun subscribeToLiveDataUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(this)

    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: HeadsetStateHelper?) {
        // The baseline is the constructor snapshot, not the previous update, so any later station
        // change counts as success, including one caused by the power-on or scan-stop packet.
        val lastStateValue = stateService?.getFMRecord()?.getStationID()
        val currentStateValue = t?.getFMRecord()?.getStationID()
        if (lastStateValue != currentStateValue)
            onOperationSuccess()
    }

    override fun getPacketToSend(): CAIPProtocol {
        val packetToSend: CAIPProtocol
        // Power-on is checked first, then an active scan, so each call sends only one of the three
        // packets.
        if (HeadsetAudioUtils.isFMNotActive(Device.caipHeadsetHandler)) {
            packetToSend = FMPower(true)
        } else if (HeadsetAudioUtils.isFMActiveScanUP(Device.caipHeadsetHandler)
                || HeadsetAudioUtils.isFMActiveScanDown(Device.caipHeadsetHandler)) {
            packetToSend = FMScanStop()
        } else {
            packetToSend = changePreset()
        }
        return packetToSend
    }

    private fun changePreset(): CAIPProtocol {
        val currentStation: Int = stateService?.getFMRecord()?.getStationID()!!
        val newStation: Int
        newStation = when (presetDirection) {
            PresetDirection.NEXT -> changeNextPreset(currentStation)
            PresetDirection.PREVIOUS -> changePrevPreset(currentStation)
        }
        val packet: CAIPProtocol
        // -1 means every preset entry is 0.0, and in that case FMPower(true) is sent instead of a
        // station.
        if (newStation != -1) {
            packet = FMPlayStation(newStation)
        } else {
            packet = FMPower(true)
        }
        return packet
    }

    private fun changePrevPreset(currentStation: Int):Int {
        // preset is shown 1 - 6 but the list is 0 - 5
        var currentStationPreset = currentStation
        var i = 0
        // Seven passes visit all six presets and wrap back, so empty presets are skipped and -1
        // comes back only when all six are 0.0.
        while (i < 7) {
            // Station 1, or anything outside 2..6, wraps to 6: station 1 becomes 6 and checks
            // index 5, while station 4 becomes 3 and checks index 2.
            if (currentStationPreset < 2 || currentStationPreset > 6) {
                currentStationPreset = 6
            } else {
                currentStationPreset--
            }
            // current position of the preset is the next preset
            if (fmStationsList!![currentStationPreset - 1] != 0.0) {
                return currentStationPreset
            }
            i++
        }
        return -1
    }

    private fun changeNextPreset(currentStation:Int) : Int {
        // preset is shown 1 - 6 but the list is 0 - 5
        var currentStationPreset = currentStation
        var i = 0
        while (i < 7) {
            // Values outside 1..5, such as 0 or 6, wrap to 1: station 6 checks index 0, while
            // station 2 moves to 3 and checks index 2.
            if (currentStationPreset < 1 || currentStationPreset >= 6) {
                currentStationPreset = 1
            } else {
                currentStationPreset++
            }
            // current position of the preset is the next preset
            if (fmStationsList!![currentStationPreset - 1] != 0.0) {
                return currentStationPreset
            }
            i++
        }
        return -1
    }
}
