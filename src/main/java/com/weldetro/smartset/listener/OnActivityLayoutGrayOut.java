/*
 * Callback pair switching an activity layout between grayed-out and normal states.
 */
package com.weldetro.smartset.listener;

public interface OnActivityLayoutGrayOut {
    void onActivityLayoutGrayOut();
    void onActivityLayoutNormalState();
}
