/*
 * Two states of the intercom mute button: active or not.
 */
package com.weldetro.smartset.mvp.quick_access.intercom

enum class  MuteState {
    ACTIVE,
    NOT_ACTIVE
}
