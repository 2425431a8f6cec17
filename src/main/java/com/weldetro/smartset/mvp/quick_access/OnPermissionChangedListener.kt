/*
 * Callback that tells a fragment a runtime permission result has arrived.
 */
package com.weldetro.smartset.mvp.quick_access

interface OnPermissionChangedListener {
    fun onPermissionChanged()
}
