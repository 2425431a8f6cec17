/*
 * Single callback receiving the Contact of a clicked list item.
 */
package com.weldetro.smartset.listener;

import com.weldetro.smartset.models.Contact;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(Contact contact);
}
