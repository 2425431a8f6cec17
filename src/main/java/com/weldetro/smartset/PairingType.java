/*
 * Lists the two pairing kinds that BluetoothPairingService records as the last used.
 */
package com.weldetro.smartset;

public enum PairingType {
    CARDO,
    NON_CARDO,
}
