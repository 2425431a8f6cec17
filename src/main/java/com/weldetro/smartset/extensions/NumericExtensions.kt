/*
 * Converts millisecond durations into minutes and seconds and formats them as minutes:seconds,
 * with seconds padded to two digits.
 */
package com.weldetro.smartset.extensions

import java.util.Locale
import java.util.concurrent.TimeUnit

const val TIME_STRING_FORMAT = "%d:%02d"

/**
 * Seconds are the total seconds minus whole minutes. For example, 125000 ms gives 2 minutes and
 * 125 - 120 = 5 seconds, shown as 2:05; minutes never roll over into hours.
 */
fun Long.formatLongToTimeString(): String {
    return String.format(
        Locale.getDefault(),
        TIME_STRING_FORMAT,
        this.convertToMinutes(),
        this.convertToSeconds() - this.convertToMinutes().convertMinutesToSeconds()
    )
}

fun Long.convertToMinutes(): Long {
    return TimeUnit.MILLISECONDS.toMinutes(this)
}

fun Long.convertToSeconds(): Long {
    return TimeUnit.MILLISECONDS.toSeconds(this)
}

fun Long.convertMinutesToSeconds(): Long {
    return TimeUnit.MINUTES.toSeconds(this)
}
