/*
 * reverse flips a SwitchCompat's checked state, while reversedValue only reads what that flip
 * would give.
 */
package com.weldetro.smartset.extensions

import androidx.appcompat.widget.SwitchCompat

fun SwitchCompat.reverse() {
    isChecked = !isChecked
}

val SwitchCompat.reversedValue: Boolean
    get() = !isChecked
