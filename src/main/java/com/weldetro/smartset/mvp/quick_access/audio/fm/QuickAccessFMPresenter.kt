/*
 * Presenter behind the FM quick-access views. It keeps three device data holders (headset configs,
 * service state and FM sharing status) observed, and turns the headset's FM state into view calls:
 * play button state, station text, whether sharing is possible, and sharing state and support.
 * User actions from the view become operations queued through Device. subscribeToUpdates and
 * unsubscribeFromUpdates work as a pair on the same observer instances.
 */
package com.weldetro.smartset.mvp.quick_access.audio.fm

import android.os.Handler

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.Device.caipHeadsetHandler
import com.weldetro.smartset.device.Device.fmSharingServiceDataHolder
import com.weldetro.smartset.device.Device.headsetConfigParamsDataHolder
import com.weldetro.smartset.device.Device.serviceStateDataHolder
import com.weldetro.smartset.mvp.quick_access.audio.IFMView
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.operations.fm.FMA2DPSwitchToogleOperation
import com.weldetro.smartset.operations.fm.FMChangePresetOperation
import com.weldetro.smartset.operations.fm.FMSharingToggleOperation
import com.weldetro.smartset.operations.fm.FMStopScanOperation
import com.weldetro.smartset.operations.fm.FMToggleOperation
import com.weldetro.smartset.utils.HeadsetAudioUtils
import com.dalvivik.proconnect.operations.fm.PresetDirection

class QuickAccessFMPresenter : BasePresenter<IFMView>() {

    /**
     * Registers the observers stored in fields, so each removal in unsubscribeFromUpdates matches
     * exactly the instance registered here.
     */
    override fun subscribeToUpdates() {
        headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigsObserver)
        serviceStateDataHolder.subscribeToLiveData(fmStateObserver)
        fmSharingServiceDataHolder.subscribeToLiveData(fmSharingServiceObserver)
    }

    override fun unsubscribeFromUpdates() {
        headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigsObserver)
        serviceStateDataHolder.unsubscribeFromLiveData(fmStateObserver)
        fmSharingServiceDataHolder.unsubscribeFromLiveData(fmSharingServiceObserver)
    }

    /**
     * Button and sharing state are re-read from caipHeadsetHandler, not from stateHelper. The four
     * checks are separate ifs, so when several hold the view gets several calls and the last one
     * wins, in the order PLAY, SCAN_UP, SCAN_DOWN, PAUSE.
     */
    private val fmStateObserver = object : Observer<HeadsetStateHelper> {
        override fun onChanged(stateHelper: HeadsetStateHelper?) {

            if (HeadsetAudioUtils.isFMActiveEveryMode(caipHeadsetHandler)) {
                view?.updatePlayButtonState(PlayButtonState.PLAY)
            }
            if (HeadsetAudioUtils.isFMActiveScanUP(caipHeadsetHandler)) {
                view?.updatePlayButtonState(PlayButtonState.SCAN_UP)
            }
            if (HeadsetAudioUtils.isFMActiveScanDown(caipHeadsetHandler)) {
                view?.updatePlayButtonState(PlayButtonState.SCAN_DOWN)
            }
            if (HeadsetAudioUtils.isFMNotActive(caipHeadsetHandler)) {
                view?.updatePlayButtonState(PlayButtonState.PAUSE)
            }
            // The frequency is only pushed when the record is present. A frequency such as 87.5
            // reaches the view as "87.5", and a zero value reaches it as "0.0".
            val frequency = stateHelper?.fmRecord?.frequency
            if (frequency != null) {
                view?.updateUIWithFmStation(frequency.toString())
            }
            // Sharing state is pushed only when sharing is possible. Otherwise the view keeps the
            // sharing state it last showed.
            val ableToShareFM = HeadsetAudioUtils.isAbleToShareFM(caipHeadsetHandler)
            view?.updateSharingModeAbility(ableToShareFM)


            if (ableToShareFM) {
                handleSharingState(isSharingModeActive())

            }


        }
    }

    /**
     * Support is reported only when the helper and its ppfConfig are non-null. Otherwise no view
     * call is made.
     */
    private val headsetConfigsObserver =
        Observer<HeadsetConfigsHelper> {
            it?.ppfConfig?.let { ppfConfig ->
                view?.isDeviceSupportSharing(ppfConfig.isHasFMSharing)
            }
        }

    /**
     * The SharingStatus value is ignored. Sharing is re-read from caipHeadsetHandler under the
     * same ability check used in fmStateObserver.
     */
    private val fmSharingServiceObserver = Observer<SharingStatus> {

        if (HeadsetAudioUtils.isAbleToShareFM(caipHeadsetHandler)) {
            handleSharingState(isSharingModeActive())
        }

    }


    private fun handleSharingState(isSharingModeActivated: Boolean) {
        if (isSharingModeActivated) {
            view?.sharingStateActive()
        } else if (!isSharingModeActivated) {
            view?.sharingStateIDLE()
        }
    }

    /**
     * Besides answering, this queues FMStopScanOperation whenever a scan is running and then
     * returns true. startFMToggle then skips the toggle, so a tap during a scan only stops the
     * scan.
     */
    private fun isScanFMActive(): Boolean {
        val fmScanActive = HeadsetAudioUtils.isFMScanActive(caipHeadsetHandler)
        if (fmScanActive) {
            Device.putOperationInQueue(FMStopScanOperation())
        }
        return fmScanActive
    }

    /**
     * Goes through fmSharingToggle, so it also shows sharing progress and, if FM reads as
     * inactive, queues an FM toggle before the sharing toggle.
     */
    private fun stopSharingModeIfActivated() {
        if (HeadsetAudioUtils.isFMSharingActive(caipHeadsetHandler)) {
            fmSharingToggle()
        }
    }

    /**
     * There are three outcomes. With music active, only the A2DP switch is queued. While scanning,
     * only a stop-scan is queued. Otherwise an active sharing toggle is queued first, then
     * FMToggleOperation.
     */
    fun startFMToggle() {

        if (HeadsetAudioUtils.isMusicActive(caipHeadsetHandler)) {
            // If music play we don't send on off fm command
            Device.putOperationInQueue(FMA2DPSwitchToogleOperation())
        } else {
            if (!isScanFMActive()) {
                stopSharingModeIfActivated()
                Device.putOperationInQueue(FMToggleOperation())
            }
        }
    }

    /**
     * Both snapshots are read at tap time and either may be null if its holder has no value yet.
     */
    fun playNextPreset() {
        Device.putOperationInQueue(
            FMChangePresetOperation(
                serviceStateDataHolder.currentValue,
                headsetConfigParamsDataHolder.currentValue?.fmStationConfig?.stationsArray,
                PresetDirection.NEXT
            )
        )
    }

    fun playPreviousPreset() {
        Device.putOperationInQueue(
            FMChangePresetOperation(
                serviceStateDataHolder.currentValue,
                headsetConfigParamsDataHolder.currentValue?.fmStationConfig?.stationsArray,
                PresetDirection.PREVIOUS
            )
        )
    }

    /**
     * The progress flag is the target state: with sharing currently off, the view gets
     * showFMSharingProgress(true).
     */
    fun fmSharingToggle() {
        view?.showFMSharingProgress(!isSharingModeActive())

        if (!HeadsetAudioUtils.isFMActiveEveryMode(caipHeadsetHandler)) {
            Device.putOperationInQueue(FMToggleOperation())

            // FM has to be switched on before sharing can be toggled
            Handler().postDelayed({
                // The no-argument Handler posts to the looper of the calling thread, 2000 ms
                // later. Nothing here removes the callback if the view detaches in the meantime.
                Device.putOperationInQueue(FMSharingToggleOperation())
            }, 2000L)

        } else {
            Device.putOperationInQueue(FMSharingToggleOperation())
        }
    }

    private fun isSharingModeActive() = HeadsetAudioUtils.isFMSharingActive(caipHeadsetHandler)

}
