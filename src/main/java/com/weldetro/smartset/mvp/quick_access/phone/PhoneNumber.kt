/*
 * Typed phone entry; isThereName is true only for a non-null, non-empty number.
 */
package com.weldetro.smartset.mvp.quick_access.phone

class PhoneNumber internal constructor(
        val type: PhoneNumberType,
        val number: String?,
        val name: String?

) {
    val isThereName: Boolean

    init {
        isThereName = number != null && number.isNotEmpty()
    }
}
