/*
 * Callback that is invoked when the user enters the current group.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list

interface OnEnterCurrentGroupListener {
    fun onEnterCurrentGroup()
}
