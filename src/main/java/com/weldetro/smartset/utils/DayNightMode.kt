/*
 * Maps display modes to integer codes; from returns null for unknown codes, e.g. 5.
 */
package com.weldetro.smartset.utils

enum class DayNightMode(val value: Int) {
    DAY(1), NIGHT(2), AUTO_SWITCH(0), NONE(-1);

    companion object {
        fun from(findValue: Int): DayNightMode? = DayNightMode.values().firstOrNull { it.value == findValue }
    }
}
