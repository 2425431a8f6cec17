/*
 * Answers questions about a headset: firmware status from its version checker, device type,
 * firmware version, battery status and equalizer profile support, plus whether MySpin is
 * connected. Instance methods use the headset given to the constructor, while the static methods
 * take one as an argument and return UNKNOWN, 0.0 or false when a needed config is missing.
 * checkConnectedDeviceType compares against getCurrentConnectedDeviceType, so asking for UNKNOWN
 * returns true whenever the type cannot be read.
 */
package com.weldetro.smartset.utils;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;

public class GeneralDeviceUtils {

    private BluetoothHeadset mBluetoothHeadset;

    public GeneralDeviceUtils(BluetoothHeadset bluetoothHeadset) {
        this.mBluetoothHeadset = bluetoothHeadset;
    }

    /**
     * Only OUT_DATED counts, and isDeviceNotSupported checks other statuses, so at most one of the
     * two is true for a given status.
     */
    public boolean isDeviceOutOfDate() {
        return mBluetoothHeadset.getVersionChecker() != null &&
                mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.OUT_DATED;
    }

    /**
     * UKNOWN is grouped with NOT_SUPPORTED, so a device with unknown status is treated as
     * unsupported; both this and isDeviceOutOfDate return false without a version checker.
     */
    public boolean isDeviceNotSupported() {
        return mBluetoothHeadset.getVersionChecker() != null &&
                (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.NOT_SUPPORTED ||
                        mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.UKNOWN);
    }

    public boolean checkConnectedDeviceType(HSTypeConfig.DeviceType checkedDeviceType) {
        return checkedDeviceType == getCurrentConnectedDeviceType(mBluetoothHeadset);
    }

    /**
     * Returns null when the headset is disconnected or no battery status has arrived, so callers
     * must handle null.
     */
    public BatteryStatus.Status getCurrentBatteryStatus(){
        if (mBluetoothHeadset.isConnected() && mBluetoothHeadset.getServiceMessagesHandler() != null
                && mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus() != null) {
            return mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus().getStatus();
        }

        return null;
    }

    /**
     * Use to get DeviceType from bluetoothHeadset FW.
     *
     * @return return type of connected device or unknown when not available
     */
    public static HSTypeConfig.DeviceType getCurrentConnectedDeviceType(BluetoothHeadset bluetoothHeadset) {
        // Each link of the config chain is checked, so a null headset or a missing type yields
        // UNKNOWN instead of throwing.
        if (bluetoothHeadset != null &&
                bluetoothHeadset.getHeadsetConfigsHelper() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() != null) {
            return bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType();
        }
        return HSTypeConfig.DeviceType.UNKNOWN;
    }

    /**
     * Check if FW of connected device supports equalizer profiles or not.
     */
    public static boolean isDeviceSupportEqualizersProfiles(BluetoothHeadset bluetoothHeadset) {
        // False when the configs helper or the PPF config is missing.
        return bluetoothHeadset.getHeadsetConfigsHelper() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasEqualizersProfiles();
    }

    /**
     * Indicate if MySpin is currently connected
     * @return true/false depending if mySpin is connected or not.
     */
    public boolean isMySpinConnected() {
        // Queries the MySpin SDK's shared instance; the wrapped headset plays no part in the
        // result.
        return MySpinServerSDK.sharedInstance().isConnected();
    }

    /**
     * Use to get DeviceType from bluetoothHeadset FW.
     *
     * @return return type of connected device or unknown when not available
     */
    public static HSTypeConfig.DeviceType getDeviceType(BluetoothHeadset bluetoothHeadset) {
        // Performs the same checks and returns the same result as getCurrentConnectedDeviceType.
        if (bluetoothHeadset != null &&
                bluetoothHeadset.getHeadsetConfigsHelper() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() != null) {
            return bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType();
        }
        return HSTypeConfig.DeviceType.UNKNOWN;
    }

    /**
     * Use to get FW version from bluetoothHeadset FW.
     *
     * @return return fw version of connected device, 0 if not available
     */
    public static Double getDeviceFWVersion(BluetoothHeadset bluetoothHeadset) {
        // Returns a boxed Double, and the fallback 0.0 is autoboxed when any link is missing.
        if (bluetoothHeadset != null &&
                bluetoothHeadset.getHeadsetConfigsHelper() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() != null) {
            return bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion();
        }
        return 0.0;
    }
}
