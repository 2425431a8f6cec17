package com.weldetro.smartset.utils

import android.Manifest
import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.anthonycr.grant.PermissionsManager
import com.anthonycr.grant.PermissionsResultAction

/**
 * Util class that handles the application permissions.
 */
object PermissionsUtils {
    //region Public Methods
    /**
     * Check permission function.
     *
     * @param activity - Activity
     * @param type - PermissionType
     * @return Boolean
     */
    fun checkPermission(activity: Activity?, type: PermissionType): Boolean = when (type) {
        // The when is exhaustive over PermissionType, so adding a type without a branch fails to
        // compile here.
        PermissionType.READ_CONTACTS -> PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.READ_CONTACTS)
        PermissionType.CALL_NUMBER -> PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.CALL_PHONE)
        PermissionType.READ_EXTERNAL_STORAGE -> PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        PermissionType.LOCATION -> PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Check permission function.
     *
     * @param context - Context
     * @param type - PermissionType
     * @return Boolean
     */
    fun checkPermission(context: Context?, type: PermissionType): Boolean = when (type) {
        // Context overload for callers without an Activity; the mapping must stay identical to the
        // Activity overload.
        PermissionType.READ_CONTACTS -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.READ_CONTACTS)
        PermissionType.CALL_NUMBER -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.CALL_PHONE)
        PermissionType.READ_EXTERNAL_STORAGE -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        PermissionType.LOCATION -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Ask permission function.
     * Requests permissions only if they have not yet been granted, otherwise,
     * calls the callback notifying that the permissions have already been granted.
     *
     * @param activity - Activity
     * @param action - PermissionsResult
     * @param permissions - Permissions list.
     */
    fun askPermission(activity: Activity?, action: PermissionsResultAction, permissions: List<PermissionType>) {
        // Permission types are turned into manifest strings before the request; duplicates in the
        // list are passed through unchanged.
        permissions.map {
            when (it) {
                PermissionType.READ_CONTACTS -> Manifest.permission.READ_CONTACTS
                PermissionType.CALL_NUMBER -> Manifest.permission.CALL_PHONE
                PermissionType.READ_EXTERNAL_STORAGE -> Manifest.permission.READ_EXTERNAL_STORAGE
                PermissionType.LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
            }
        }.run {
            // The library asks only for permissions not yet granted and calls action as granted if
            // all already are; an empty list still goes to the library as an empty array.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, this.toTypedArray(), action)
        }
    }

    /**
     * Ask permission function.
     * Requests permissions only if they have not yet been granted, otherwise,
     * calls the callback notifying that the permissions have already been granted.
     *
     * @param activity - Activity
     * @param action - PermissionsResult
     * @param permissions - Permissions list.
     */
    fun askPermission(activity: Activity?, action: PermissionsResultAction, vararg permissions: PermissionType) {
        // Vararg form of the list overload; the mapping is repeated here and must match the other
        // overloads.
        permissions.map {
            when (it) {
                PermissionType.READ_CONTACTS -> Manifest.permission.READ_CONTACTS
                PermissionType.CALL_NUMBER -> Manifest.permission.CALL_PHONE
                PermissionType.READ_EXTERNAL_STORAGE -> Manifest.permission.READ_EXTERNAL_STORAGE
                PermissionType.LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
            }
        }.run {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, this.toTypedArray(), action)
        }
    }

    /**
     * Ask permission function.
     * Requests permissions only if they have not yet been granted, otherwise,
     * calls the callback notifying that the permissions have already been granted.
     *
     * @param fragment - Fragment
     * @param action - PermissionsResult
     * @param permissions - Permissions list.
     */
    fun askPermission(fragment: Fragment, action: PermissionsResultAction, vararg permissions: PermissionType) {
        // Fragment form keeps the request and its result tied to the fragment rather than its
        // Activity.
        permissions.map {
            when (it) {
                PermissionType.READ_CONTACTS -> Manifest.permission.READ_CONTACTS
                PermissionType.CALL_NUMBER -> Manifest.permission.CALL_PHONE
                PermissionType.READ_EXTERNAL_STORAGE -> Manifest.permission.READ_EXTERNAL_STORAGE
                PermissionType.LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
            }
        }.run {
            // Same behaviour as the Activity overloads: already granted permissions are not
            // requested again.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(fragment, this.toTypedArray(), action)
        }
    }
    //endregion
}
