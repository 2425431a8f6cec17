package com.weldetro.smartset.utils

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig.DeviceType

/**
 * The lists below are built once on first access from VersionChecker families; the same device may
 * appear in several lists.
 */
object DeviceSupportUtils {

    //region -- HEADSET SUPPORT LISTS --------------------------------------------------------------

    // All freecom device families without ASR support
    private val freecomNotSupportedASRFamily = VersionChecker.freecomOnePlusFamily + VersionChecker.freecomTwoPlusFamily +
            VersionChecker.freecomOneFamily + VersionChecker.freecomTwoFamily + VersionChecker.freecomFourFamily +
            listOf(DeviceType.packtalkLouis)

    /**
     * Headset/Device not supported voice control.
     */
    val notSupportedVoiceControl = VersionChecker.packtalkSkiFamily + VersionChecker.terranoFamily +
            VersionChecker.freecomOneFamily + listOf(DeviceType.packtalkLouis)

    /**
     * Headset/Device not supported automatic volume.
     */
    val notSupportedAutomaticVolume = VersionChecker.terranoFamily

    /**
     * Headset/Device not from the ASR family.
     */
    val notASRFamily = listOf(DeviceType.packtalk, DeviceType.smarth,
            DeviceType.smartpack) + VersionChecker.packtalkSkiFamily + freecomNotSupportedASRFamily

    /**
     * Headset/Device with JBL activation problem.
     */
    val freecomJBLActivationProblemFamily = listOf(DeviceType.freecom1Plus, DeviceType.freecom2Plus)

    /**
     * Headset/Device not supported voice commands.
     */
    val notSupportedVoiceCommands = freecomNotSupportedASRFamily +
            VersionChecker.packtalkSkiFamily + VersionChecker.terranoFamily
    //endregion
}
