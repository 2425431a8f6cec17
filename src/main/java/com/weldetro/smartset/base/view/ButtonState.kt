/*
 * Enumerates the disabled, enabled and selected states a button can take.
 */
package com.weldetro.smartset.base.view

enum class ButtonState {
    DISABLED, ENABLED, SELECTED
}
