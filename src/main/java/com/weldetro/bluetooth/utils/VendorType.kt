/*
 * Maps integer vendor codes to constants. from returns null for any unmatched code.
 */
package com.weldetro.bluetooth.utils

enum class VendorType(val value: Int) {
    CARDO(0), TERRANO(1), MCLAREN(2);

    companion object {
        fun from(s: Int): VendorType? {
            for (vt in VendorType.values()) {
                if (vt.value == s) return vt
            }
            return null
        }
    }
}
