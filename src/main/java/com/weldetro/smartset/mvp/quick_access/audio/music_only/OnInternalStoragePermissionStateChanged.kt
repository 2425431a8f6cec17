/*
 * Callbacks for an internal storage permission being granted or denied.
 */
package com.weldetro.smartset.mvp.quick_access.audio.music_only

interface OnInternalStoragePermissionStateChanged {
    fun onPermissionGranted()
    fun onPermissionDenied()
}
