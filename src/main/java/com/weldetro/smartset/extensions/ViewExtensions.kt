/*
 * Visibility helpers for views: hide sets GONE, which frees the view's layout space, invisible
 * keeps that space, and isVisible is true only for VISIBLE, not for INVISIBLE or GONE.
 */
package com.weldetro.smartset.extensions

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * A null resource leaves the current background unchanged.
 */
fun View.setBackgroundIfNotNull(context: Context, res: Int?) {
    res?.let {
        this.background = ContextCompat.getDrawable(context, res)
    }
}
