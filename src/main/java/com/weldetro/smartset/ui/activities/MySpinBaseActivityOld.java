/*
 * Base for the mySPIN screens. On create it registers the application with the mySPIN server SDK,
 * and it listens for connection changes only while resumed. When the connection is lost it opens
 * HomeActivityOld and finishes itself.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.bosch.myspin.serversdk.MySpinServerSDK;

public class MySpinBaseActivityOld extends BaseActivityOld implements MySpinServerSDK.ConnectionStateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MySpinServerSDK.sharedInstance().registerApplication(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MySpinServerSDK.sharedInstance().registerConnectionStateListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so a paused screen receives no connection
        // callbacks.
        MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this);
    }

    @Override
    public void onConnectionStateChanged(boolean connected) {
        if (!connected) {
            startActivity(new Intent(this, HomeActivityOld.class));
            finish();
        }
    }

    /**
     * Left empty and without a super call, so the back key does nothing on these screens.
     */
    @Override
    public void onBackPressed() {

    }
}
