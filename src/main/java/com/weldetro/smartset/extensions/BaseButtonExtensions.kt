/*
 * Each helper sets a BaseButton's buttonState and then calls updateButtonState, so the new state
 * is applied to the button straight away.
 */
package com.weldetro.smartset.extensions

import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.base.view.ButtonState

fun BaseButton.disable() {
    buttonState = ButtonState.DISABLED
    updateButtonState()
}

fun BaseButton.active() {
    buttonState = ButtonState.SELECTED
    updateButtonState()
}

fun BaseButton.enable() {
    buttonState = ButtonState.ENABLED
    updateButtonState()
}
