/*
 * Callbacks for a reduced group capacity value and for a full-group flag.
 */
package com.weldetro.smartset.listener;

public interface OnGroupCapacityChangedListener {
    void groupCapacityDecreased(int capacity);
    void onFullGroup(boolean isFullGroup);
}
