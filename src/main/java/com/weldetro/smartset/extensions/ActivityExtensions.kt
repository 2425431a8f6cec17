/*
 * Activity helpers: one hides the soft keyboard from whichever view has focus, and the other keeps
 * the screen on while the window is shown.
 */
package com.weldetro.smartset.extensions

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

fun Activity?.hideKeyboard() {
    // Does nothing when the activity is null or when no view holds focus.
    this?.currentFocus?.let { view ->
        val imm: InputMethodManager =
            this?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Activity.disableScreenLock() {
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
