/*
 * Checks whether a device's installed firmware is older than the latest version cached in shared
 * preferences and, if so, hands a formatted update message to the hosting context. The entry
 * method loads the cached info, picks the latest version for the device's family, compares, then
 * builds the dialog text. The comparison stores the chosen version in a field that the dialog step
 * reads.
 */
package com.weldetro.smartset.utils.fw

import android.content.Context
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig
import com.weldetro.smartset.R
import com.weldetro.smartset.listener.ShowUpdateFWDialogListener
import com.weldetro.smartset.network.fw.LatestFWInfo

class LatestFWVersionHandler(
    private val context: Context,
    private val deviceType: HSTypeConfig.DeviceType?,
    private val firmwareVersion: Double
) {

    /**
     * Stays 0.0 until a family matches; the dialog text shows this value.
     */
    private var latestFW: Double = 0.0

    fun checkIfDeviceHasTheLatestFWAndShowPopup() {
        // Missing cached info gives null, which is not true, so no dialog appears, as when no
        // family matches.
        if (LatestFWVersionInfoSharedPrefs.getLatestFWInfoFromSharedPref(context)?.let { checkDeviceLatestFW(it) } == true) {
            showFWVersionUpdateDialog()
        }
    }

    private fun checkDeviceLatestFW(latestFWInfo: LatestFWInfo): Boolean {
        // The first family containing the device type wins; the McLaren family is compared against
        // the packtalk value.
        return when {
            VersionChecker.freecomOneFamily.contains(deviceType) -> compareFirmwaresVersions(latestFWInfo.freecom1)
            VersionChecker.freecomTwoFamily.contains(deviceType) -> compareFirmwaresVersions(latestFWInfo.freecom2)
            VersionChecker.freecomFourFamily.contains(deviceType) -> compareFirmwaresVersions(latestFWInfo.freecom4)
            VersionChecker.freecomOnePlusFamily.contains(deviceType) -> compareFirmwaresVersions(latestFWInfo.freecom1Plus)
            VersionChecker.freecomTwoPlusFamily.contains(deviceType) -> compareFirmwaresVersions(latestFWInfo.freecom2Plus)
            VersionChecker.freecomFourPlusFamily.contains(deviceType) -> compareFirmwaresVersions(latestFWInfo.freecom4Plus)
            VersionChecker.packtalkFamily.contains(deviceType) -> compareFirmwaresVersions(latestFWInfo.packtalk)
            VersionChecker.packtalkSkiFamily.contains(deviceType) -> compareFirmwaresVersions(latestFWInfo.packtalkSki)
            VersionChecker.mcLarenFamily.contains(deviceType) -> compareFirmwaresVersions(latestFWInfo.packtalk)
            else -> false
        }

    }

    private fun compareFirmwaresVersions(latestFW: Double): Boolean {
        this.latestFW = latestFW
        // For example, installed 1.5 against latest 1.6 returns true, while equal versions return
        // false.
        return firmwareVersion < latestFW
    }

    private fun showFWVersionUpdateDialog() {
        val dialogMessage = String.format(
            context.getString(R.string.homeNotCompatibleFirmwareNotUpToDate),
            latestFW.toString(),
            deviceType?.deviceName
        )
        (context as? ShowUpdateFWDialogListener)?.showFWUpdateListener(dialogMessage)
    }
}
