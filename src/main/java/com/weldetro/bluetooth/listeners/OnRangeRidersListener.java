/*
 * Gets the ids of riders in range from each topology message.
 */
package com.weldetro.bluetooth.listeners;

import java.util.List;

public interface OnRangeRidersListener {
    void onRangeRidersId(List<Integer> ridersOnRange);
}
