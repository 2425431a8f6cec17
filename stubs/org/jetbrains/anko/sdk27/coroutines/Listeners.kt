// Stand-in for the view listeners of Anko's sdk27 coroutines module (not served by any registry):
// each sets the matching Android listener and runs the handler on the main thread.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import android.widget.CompoundButton

fun View.onClick(handler: (v: View?) -> Unit) = setOnClickListener { handler(it) }

fun View.onLongClick(handler: (v: View?) -> Unit) = setOnLongClickListener {
    handler(it)
    // Returns true; Anko defaults to false.
    true
}

fun CompoundButton.onCheckedChange(handler: (buttonView: CompoundButton?, isChecked: Boolean) -> Unit) =
    setOnCheckedChangeListener { buttonView, isChecked -> handler(buttonView, isChecked) }
