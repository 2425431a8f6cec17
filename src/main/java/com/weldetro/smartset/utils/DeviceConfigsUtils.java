/*
 * Derives feature support and firmware-update status from a headset's configuration. The device
 * type from HSTypeConfig and the public firmware version, a Double, are compared against the
 * per-family minimum and up-to-date constants below. Family membership comes from the sets in
 * VersionChecker. Branches run in a fixed order, so a type found in several sets takes the first
 * branch that matches. Most methods null-check the headset and configs helper and fall back to
 * false, 0.0, an empty array or UP_TO_DATE. isDeviceSupportHFPMix instead reads the current value
 * of the device's config data holder.
 */
package com.weldetro.smartset.utils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HFPMixConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.device.Device;

public class DeviceConfigsUtils {

    private static final Double PACKTALK_VERSION_ASR_MIN_SUPPORT = 5.3;   // From this version on ASR Sensitivity is enabled.
    private static final Double FREECOM_FOUR_PLUS_VERSION_ASR_MIN_SUPPORT = 3.3;   // From this version on ASR Sensitivity is enabled.
    /**
     * getDeviceFirmwareUpdateFamily reports a device below these versions as needing an update.
     * The four-plus constant reuses the freecom value, so both families share the 3.6 target.
     */
    public static final Double PACKTALK_VERSION_UP_TO_DATE = 5.7;
    public static final Double FREECOM_VERSION_UP_TO_DATE = 3.6;
    public static final Double FREECOM_FOUR_PLUS_VERSION_UP_TO_DATE = FREECOM_VERSION_UP_TO_DATE;
    public static final Double PACKTALK_SKI_VERSION_UP_TO_DATE = 1.0;

    /**
     * Inclusive minimum versions for audio-profile support, checked in
     * isHSVersionSupportedForAudioProfiles.
     */
    private static final Double PACKTALK_VERSION_MINIMUM_JBL_SUPPORT = 5.1;
    private static final Double FREECOM_VERSION_MINIMUM_JBL_SUPPORT = 3.1;

    /**
     * Returns the PPF config's Bluetooth-support flag, or false when the headset, configs helper
     * or PPF config is missing.
     */
    public static boolean hasBluetoothSupport(BluetoothHeadset bluetoothHeadset){
        boolean hasBluetoothSupport = false;

        if( bluetoothHeadset != null && bluetoothHeadset.getHeadsetConfigsHelper() != null && bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null){
            hasBluetoothSupport = bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasBluetoothSupport();
        }

        return hasBluetoothSupport;
    }

    /**
     * Follows the same null-guarded path as hasBluetoothSupport but reads the FM flag instead.
     */
    public static boolean hasFMSupport(BluetoothHeadset bluetoothHeadset){
        boolean hasFMSupport = false;

        if( bluetoothHeadset != null && bluetoothHeadset.getHeadsetConfigsHelper() != null && bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null){
            hasFMSupport = bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().isHasFM();
        }

        return hasFMSupport;
    }

    /**
     * Supported when the type is in packtalkFamily at version 5.1 or above, or in freecomFamily at
     * 3.1 or above. For example, a freecomFamily type at 3.0 gives false. The device argument must
     * be non-null.
     */
    public static boolean isHSVersionSupportedForAudioProfiles(Device device){

        boolean hsVersionSupportedForAudioProfiles = false;
        //Check if version supported for JBL audio profiles

        BluetoothHeadset entryBluetoothHeadset = device.getCaipHeadsetHandler();

        if (entryBluetoothHeadset != null && entryBluetoothHeadset.getHeadsetConfigsHelper() != null && entryBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null
                && entryBluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig() != null) {

            if (VersionChecker.packtalkFamily.contains(entryBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType())
                    && entryBluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() >= PACKTALK_VERSION_MINIMUM_JBL_SUPPORT) {
                hsVersionSupportedForAudioProfiles = true;
            }
            else if (VersionChecker.freecomFamily.contains(entryBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType())
                    && entryBluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() >= FREECOM_VERSION_MINIMUM_JBL_SUPPORT) {
                hsVersionSupportedForAudioProfiles = true;
            }

        }

        return hsVersionSupportedForAudioProfiles;
    }

    /**
     * Returns the first family whose set contains the device type and whose up-to-date version is
     * above the device version; otherwise, including when any config is missing, it returns
     * UP_TO_DATE. The freecomFourPlusFamily branch comes before freecomFamily, so a type in both
     * sets at 3.5 yields FREECOM_FOUR_PLUS. At 3.6 both tests fail, so the result is UP_TO_DATE.
     */
    public static DeviceConfigsUtils.DeviceFirmwareUpdateFamily getDeviceFirmwareUpdateFamily(BluetoothHeadset bluetoothHeadset)
    {

        if (bluetoothHeadset != null && bluetoothHeadset.getHeadsetConfigsHelper() != null && bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null
                && bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig() != null) {

            if ((VersionChecker.packtalkFamily.contains(bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType())
                    && bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() < DeviceConfigsUtils.PACKTALK_VERSION_UP_TO_DATE)) {

                return DeviceConfigsUtils.DeviceFirmwareUpdateFamily.PACKTALK_FAMILY;

            } else if (VersionChecker.freecomFourPlusFamily.contains(bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType())
                    && bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() < DeviceConfigsUtils.FREECOM_FOUR_PLUS_VERSION_UP_TO_DATE) {

                return DeviceConfigsUtils.DeviceFirmwareUpdateFamily.FREECOM_FOUR_PLUS;

            } else if (VersionChecker.freecomFamily.contains(bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType())
                    && bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() < DeviceConfigsUtils.FREECOM_VERSION_UP_TO_DATE) {

                return DeviceConfigsUtils.DeviceFirmwareUpdateFamily.FREECOM_FAMILY;

            } else if (VersionChecker.packtalkSkiFamily.contains(bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType())
                    && bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() < DeviceConfigsUtils.PACKTALK_SKI_VERSION_UP_TO_DATE) {

                return DeviceConfigsUtils.DeviceFirmwareUpdateFamily.PACKTALK_SKI_FAMILY;
            }
        }

        return DeviceConfigsUtils.DeviceFirmwareUpdateFamily.UP_TO_DATE;
    }

    /**
     * Returns the configs helper of the device's headset handler, or null when there is no
     * handler.
     */
    private static HeadsetConfigsHelper getConfig(Device device) {
        HeadsetConfigsHelper headsetConfigsHelper = null;
        if (device.getCaipHeadsetHandler() != null) {
            headsetConfigsHelper = device.getCaipHeadsetHandler().getHeadsetConfigsHelper();
        }
        return headsetConfigsHelper;
    }

    /**
     * Returns true if the ASR config is enabled and the device supports ASR sensitivity
     * (McLaren app, Packtalk types 5.3+ or Freecom 4 Plus types 3.3+).
     */
    public static boolean getASRSensitivityEnabled(Device device) {
        boolean isASRSensitivitySupported = false;
        // The result requires both this flag and device support, so a disabled ASR config always
        // gives false, even when the vendor check succeeds.
        boolean isSensitivityEnabled = Device.INSTANCE.isAsrConfigEnabled();

        if (VendorsTypesUtils.INSTANCE.isMcLarenApp()) {
            isASRSensitivitySupported = true;
        } else {

            HeadsetConfigsHelper headsetConfigsHelper = getConfig(device);

            if (headsetConfigsHelper != null && headsetConfigsHelper.getHSTypeConfig() != null
                    && headsetConfigsHelper.getPublicHSVersionConfig() != null) {
                // Check if device version is at least PACKTALK_VERSION_ASR_MIN_SUPPORT or FREECOM_FOUR_PLUS_VERSION_ASR_MIN_SUPPORT.
                HSTypeConfig.DeviceType deviceType = headsetConfigsHelper.getHSTypeConfig().getDeviceType();
                Double deviceVersion = headsetConfigsHelper.getPublicHSVersionConfig().getVersion();

                // The thresholds are inclusive: a packtalkFamily type passes at 5.3 and fails at
                // 5.2, and a freecomFourPlusFamily type passes at 3.3.
                if ((VersionChecker.packtalkFamily.contains(deviceType) && deviceVersion >= PACKTALK_VERSION_ASR_MIN_SUPPORT)
                        || (VersionChecker.freecomFourPlusFamily.contains(deviceType) && deviceVersion >= FREECOM_FOUR_PLUS_VERSION_ASR_MIN_SUPPORT)) {

                    isASRSensitivitySupported = true;
                }
            }
        }

        return isSensitivityEnabled && isASRSensitivitySupported;
    }

    /**
     * Returns true if device support HFP Mix feature.
     */
    public static boolean isDeviceSupportHFPMix(Device device) {
        // Supported only when the HFP mix status is anything but NONE, the type is in
        // freecomFamily and the version is exactly 3.5. A null current config leaves all three
        // flags false, so the result is false.
        boolean isSupported = true;
        boolean isHFPMixEnabled = false;
        boolean isFreecomFamily = false;
        boolean isCorrectVersion = false;

        HeadsetConfigsHelper headsetConfigsHelper = device.getHeadsetConfigParamsDataHolder().getCurrentValue();

        if (headsetConfigsHelper != null) {
            isHFPMixEnabled = headsetConfigsHelper.getHfpMixConfig().getStatus() != HFPMixConfig.HFPMixStatus.NONE;
            HSTypeConfig.DeviceType deviceType = headsetConfigsHelper.getHSTypeConfig().getDeviceType();
            isFreecomFamily = VersionChecker.freecomFamily.contains(deviceType);
            // This is exact double equality: 3.5 matches, while 3.51 and 3.6 do not.
            isCorrectVersion = headsetConfigsHelper.getPublicHSVersionConfig().getVersion().doubleValue() == 3.5;
        }

        if (!isHFPMixEnabled || !isFreecomFamily || !isCorrectVersion) {
            isSupported = false;
        }

        return isSupported;
    }

    /**
     * Returns the raw serial-number bytes, or a zero-length array when the headset or helper is
     * missing, so callers can check the length without a null check.
     */
    public static byte[] getDeviceHSSerialNumberRaw(BluetoothHeadset  bluetoothHeadset){
        byte[] hsSerialNumber = new byte[0];

        if(bluetoothHeadset != null && bluetoothHeadset.getHeadsetConfigsHelper() != null){

            hsSerialNumber = bluetoothHeadset.getHeadsetConfigsHelper().getHSSerialNumberConfig().getSerialNumberRow();
        }

        return hsSerialNumber;
    }

    /**
     * Returns the public firmware version, or 0.0 when it cannot be read. 0.0 is below every
     * version threshold in this class.
     */
    public static Double getDeviceFirmwareVersion(BluetoothHeadset  bluetoothHeadset){
        Double firmwareVersion = 0.0;

        if(bluetoothHeadset != null && bluetoothHeadset.getHeadsetConfigsHelper() != null && bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig() != null){

            firmwareVersion = bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion();
        }

        return firmwareVersion;
    }

    /**
     * Pairs each update family with the up-to-date version it is measured against. UP_TO_DATE
     * carries 0.0 because no target applies to it.
     */
    public enum DeviceFirmwareUpdateFamily {
        PACKTALK_FAMILY(DeviceConfigsUtils.PACKTALK_VERSION_UP_TO_DATE),
        PACKTALK_SKI_FAMILY(DeviceConfigsUtils.PACKTALK_SKI_VERSION_UP_TO_DATE),
        FREECOM_FAMILY(DeviceConfigsUtils.FREECOM_VERSION_UP_TO_DATE),
        FREECOM_FOUR_PLUS(DeviceConfigsUtils.FREECOM_FOUR_PLUS_VERSION_UP_TO_DATE),
        UP_TO_DATE(0.0);

        private double upToDateVersion;

        DeviceFirmwareUpdateFamily(double upToDateVersion) {
            this.upToDateVersion = upToDateVersion;
        }

        public double getDeviceUpToDateVersion() {
            return this.upToDateVersion;
        }

    }

}
