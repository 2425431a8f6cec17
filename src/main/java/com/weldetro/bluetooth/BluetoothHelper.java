package com.weldetro.bluetooth;

/**
 * Process-wide holder of the one headset connection that every screen shares.
 */
public class BluetoothHelper {

    /**
     * Created when the class loads. Every caller shares this one instance.
     */
    private static final BluetoothHelper INSTANCE = new BluetoothHelper();
    /**
     * Null until setBluetoothHeadset is called. A later call replaces the headset without closing
     * the old one.
     */
    private BluetoothHeadset mBluetoothHeadset;

    public static BluetoothHelper getInstance() {
        return INSTANCE;
    }

    public BluetoothHeadset getBluetoothHeadset() {
        return mBluetoothHeadset;
    }

    public void setBluetoothHeadset(BluetoothHeadset bluetoothHeadset) {
        mBluetoothHeadset = bluetoothHeadset;
    }
}
