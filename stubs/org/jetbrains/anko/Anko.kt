// Stand-in for the parts of Anko (org.jetbrains.anko, not served by any registry) that the app
// calls: background work, typed view lookup, text colour and a progress dialog.
package org.jetbrains.anko

import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Anko itself runs these tasks on a pool of threads.
 */
private val backgroundExecutor = Executors.newSingleThreadExecutor()

/** Runs the task on a background thread, after the tasks handed in before it. */
fun <T> T.doAsync(task: () -> Unit): Future<Unit> = backgroundExecutor.submit<Unit> { task() }

inline fun <reified T : View> View.find(id: Int): T = findViewById(id)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** Shows a spinning progress dialog with the given title and message, and returns it. */
fun Context.indeterminateProgressDialog(message: CharSequence? = null, title: CharSequence? = null): ProgressDialog {
    val dialog = ProgressDialog(this)
    dialog.setTitle(title)
    dialog.setMessage(message)
    dialog.isIndeterminate = true
    dialog.show()
    return dialog
}
