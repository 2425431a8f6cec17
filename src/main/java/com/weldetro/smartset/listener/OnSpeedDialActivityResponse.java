/*
 * Single callback returning the Contact chosen for hot dial.
 */
package com.weldetro.smartset.listener;

import com.weldetro.smartset.models.Contact;

public interface OnSpeedDialActivityResponse {
    void onHotDialReceiveContact(Contact contact);
}
