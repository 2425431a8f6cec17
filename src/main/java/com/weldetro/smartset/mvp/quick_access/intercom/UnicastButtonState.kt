/*
 * Four display states of the intercom private chat button.
 */
package com.weldetro.smartset.mvp.quick_access.intercom

enum class UnicastButtonState {
    NOT_SETTED,
    STARTED,
    DEFAULT,
    DISABLE
}
