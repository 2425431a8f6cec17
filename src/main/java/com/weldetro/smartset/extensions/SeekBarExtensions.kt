/*
 * Switches a SeekBar between an unavailable look (disabled, with progress reset to zero) and an
 * available look (enabled again). Both directions also swap the progress and thumb drawables.
 */
package com.weldetro.smartset.extensions

import android.content.Context
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import com.weldetro.smartset.R

fun SeekBar.setUnavailable(context: Context?) {
    this.isEnabled = false
    this.isClickable = false
    this.progress = 0
    // With a null context the flags and progress still change, but the drawables stay as they
    // were.
    context?.let {
        this.progressDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.music_seekbar_progress_disabled_drawable
        )
        this.thumb = ContextCompat.getDrawable(
            context,
            R.drawable.music_seekbar_disabled_thumb
        )
    }
}

fun SeekBar.setAvailable(context: Context?) {
    this.isEnabled = true
    // Progress is left as it is, so after setUnavailable it stays at 0 until it is set again.
    this.isClickable = true
    context?.let {
        this.progressDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.progress_drawable_settings
        )
        this.thumb = ContextCompat.getDrawable(
            context,
            R.drawable.music_seekbar_thumb
        )
    }
}
