/*
 * Holds the delete state of a group, either SELECTED or IDLE.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list.enums

enum class GroupDeleteState {
    SELECTED, IDLE
}
