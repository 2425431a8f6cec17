/*
 * Phone number kinds: a speed-dial number or none.
 */
package com.weldetro.smartset.mvp.quick_access.phone

enum class PhoneNumberType {
    SPEED_DIAL,
    NONE
}
