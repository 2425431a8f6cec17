/*
 * Callback asking the implementer to scroll to the item at the given position.
 */
package com.weldetro.smartset.listener.myspin;

public interface MySpinFocusedElementScrollListener {
    void onScrollToItem(int position);
}
