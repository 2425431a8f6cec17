package com.weldetro.smartset.host;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.util.UUID;

import standin.headset.HeadsetStandIn;

/**
 * Plugs the headset stand-in into Robolectric's Bluetooth: each serial socket to the headset's
 * address is a fresh one whose two streams lead to the stand-in, while it is switched on. Setting
 * up the radio link takes LINK_SETUP_MS, as with a real headset.
 */
@Implements(BluetoothDevice.class)
public class ShadowHeadsetDevice extends ShadowBluetoothDevice {

    static final long LINK_SETUP_MS = 500;
    static HeadsetStandIn headset;
    static String headsetAddress;
    static boolean switchedOn;

    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        // A new socket on each call, so a reconnect gets fresh streams and not ones a closed
        // socket used.
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        if (switchedOn && device.getAddress().equals(headsetAddress)) {
            headset.connect(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
            // connect() blocks until the thread below unblocks it after LINK_SETUP_MS. An
            // interrupt cuts the wait short.
            shadow.blockConnect();
            new Thread(() -> {
                try {
                    Thread.sleep(LINK_SETUP_MS);
                } catch (InterruptedException ignored) {
                    // connect at once
                }
                shadow.unblockConnect();
            }).start();
        } else {
            shadow.setConnectException(new IOException("no serial port service"));
        }
        return socket;
    }
}
