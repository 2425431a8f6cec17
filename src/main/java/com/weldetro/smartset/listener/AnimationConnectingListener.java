/*
 * Callbacks for a connecting animation: start with an active flag, finish, and time-out.
 */
package com.weldetro.smartset.listener;

public interface AnimationConnectingListener {
    void onAnimationStarted(boolean isActive);
    void onAnimationFinished();
    void onAnimationTimeOutConected();
}
