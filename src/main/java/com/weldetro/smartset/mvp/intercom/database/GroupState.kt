/*
 * State of a group. IntercomGroupModel starts as IDLE unless another value is given.
 */
package com.weldetro.smartset.mvp.intercom.database

enum class GroupState {
    ACTIVE,
    IDLE
}
