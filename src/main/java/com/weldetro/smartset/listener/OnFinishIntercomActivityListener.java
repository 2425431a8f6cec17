/*
 * Single no-argument callback asking the intercom activity to finish.
 */
package com.weldetro.smartset.listener;

public interface OnFinishIntercomActivityListener {
    void onFinishActivity();
}
