/*
 * Holds the selection state of an intercom group, either selected or not.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list.enums

enum class IntercomGroupSelectState {
    SELECTED, NOT_SELECTED
}
