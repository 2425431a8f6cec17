/*
 * Enumerates whether a call is incoming, outgoing, or has no direction.
 */
package com.weldetro.smartset.base.view

enum class CallDirection {
    INCOMING, OUTGOING, NONE
}
