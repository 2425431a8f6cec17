/*
 * Callbacks for hints about a single active call, a conference start, or no call.
 */
package com.weldetro.smartset.listener;

public interface OnHintAppearListener {
    void onSingleActiveCall();
    void onStartConference();
    void onNoActiveCall();
}
