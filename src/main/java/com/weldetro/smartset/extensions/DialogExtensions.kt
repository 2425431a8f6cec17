/*
 * These DialogFragment helpers accept null and show or dismiss a dialog depending on its
 * visibility. Showing goes through show, which replaces any fragment tagged "dialog" and logs an
 * IllegalStateException instead of throwing it.
 */
package com.weldetro.smartset.extensions

import android.util.Log

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun DialogFragment?.isNotShowing(): Boolean = this != null && !this.isVisible

fun DialogFragment?.showIfNotShowing(fragmentManager: FragmentManager, tag: String) {
    // isAdded is checked as well, because a dialog can already be added but not yet visible, and
    // showing it then would add the same fragment twice.
    if (this != null && !this.isVisible && !isAdded)
        show(this, fragmentManager, tag)
}

fun DialogFragment?.dismissIfVisible() {
    if (this != null && this.isVisible)
        this.dismiss()
}

fun show(dialogFragment: DialogFragment, manager: FragmentManager, tag: String) {
    try {
        // Replace any dialog already shown under the same tag
        val ft = manager.beginTransaction()
        val prev = manager.findFragmentByTag("dialog")
        if (prev != null) {
            ft.remove(prev)
        }
        // Putting the transaction on the back stack lets a back press reverse it.
        ft.addToBackStack(null)

        // Create and show the dialog.
        dialogFragment.show(ft, "dialog")
    } catch (e: IllegalStateException) {
        // The tag argument is used only as the log tag.
        Log.d(tag, "Exception$e")
    }
}
