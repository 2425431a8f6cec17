/*
 * Tints an ImageView with a color resource resolved through the given context; a null resource id
 * leaves the view unchanged.
 */
package com.weldetro.smartset.extensions

import android.content.Context
import android.widget.ImageView

import androidx.core.content.ContextCompat

fun ImageView.setColorFilterIfNotNull(context: Context, res: Int?) {
    res?.let {
        this.setColorFilter(ContextCompat.getColor(context, res))
    }
}
