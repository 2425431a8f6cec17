/*
 * Single callback asking the implementer to show invalid-preset error text.
 */
package com.weldetro.smartset.listener;

public interface OnInvalidPresetError {
    void onInvalidPresetShowErrorText();
}
