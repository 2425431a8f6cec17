/*
 * Enumerates call lifecycle states: active, still establishing, or ended.
 */
package com.weldetro.smartset.base.view

enum class CallState {
    ACTIVE, ESTABLISHING, END
}
