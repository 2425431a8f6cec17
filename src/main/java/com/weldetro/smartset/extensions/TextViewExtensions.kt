/*
 * Sets a TextView's text color from a color resource resolved through the given context; a null
 * resource id changes nothing.
 */
package com.weldetro.smartset.extensions

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat

fun TextView.setTextColorIfNotNull(context: Context, res: Int?) {
    res?.let {
        setTextColor(ContextCompat.getColor(context, res))
    }
}
