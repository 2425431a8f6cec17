/*
 * Maps AGC levels to integer codes; from returns the first match, so from(7) gives OFF and from(3)
 * gives null.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

enum class AGCStatus(val value: Int) {
    LOW(0)	,
    MEDIUM(1),
    HIGH(2),
    OFF(7);

    companion object {
        fun from(findValue: Int):AGCStatus ?{
            return  values().firstOrNull{
                it.value == findValue
            }
        }
    }
}
