/*
 * Sets a TabLayout's enabled and clickable flags together: both off in disable and both on in
 * enable.
 */
package com.weldetro.smartset.extensions

import android.content.Context

import com.google.android.material.tabs.TabLayout

fun TabLayout.disable(context: Context) {
    isEnabled = false
    isClickable = false
}

fun TabLayout.enable(context: Context) {
    isEnabled = true
    isClickable = true
}
