/*
 * Slider and sensitivity levels. The from function returns null for unmatched values such as 3.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

enum class Status(val value: Int) {
    LOW(0),
    MEDIUM(1),
    HIGH(2),
    OFF(4);

    companion object {
        fun from(value: Int) = values().firstOrNull { it.value == value }
    }
}
