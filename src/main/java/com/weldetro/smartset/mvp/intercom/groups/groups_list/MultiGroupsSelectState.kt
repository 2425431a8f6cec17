/*
 * Holds the two states, SELECT and IDLE, for selecting multiple groups.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list

enum class MultiGroupsSelectState {
    SELECT, IDLE
}
