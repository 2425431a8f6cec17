/*
 * The two states a private chat can be in: active or idle.
 */
package com.weldetro.smartset.mvp.intercom.groups.active_group

enum class PrivateChatState {
    ACTIVE,
    IDLE
}
