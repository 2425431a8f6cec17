package com.weldetro.smartset.utils

/**
 * Permission type enum. Contain all permission that used on application.
 *
 */
enum class PermissionType {
    /**
     * Each constant maps to one Android manifest permission in PermissionsUtils; a new constant
     * needs a branch in every mapping there.
     */
    READ_CONTACTS,
    CALL_NUMBER,
    READ_EXTERNAL_STORAGE,
    LOCATION
}
