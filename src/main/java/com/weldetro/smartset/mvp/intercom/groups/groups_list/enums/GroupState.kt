/*
 * Marks whether a group is ACTIVE or IDLE.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list.enums

enum class GroupState {
    ACTIVE, IDLE
}
