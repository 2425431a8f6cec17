/*
 * Position-based callbacks for calling a phone number, opening its menu, or setting it.
 */
package com.weldetro.smartset.listener;

public interface OnPhoneNumberClickListener {
    void onCallClickListener(int position);
    void onPhoneNumberThreeDotsClickListener(int position);
    void onSetPhoneNumberClickListener(int position);
}
