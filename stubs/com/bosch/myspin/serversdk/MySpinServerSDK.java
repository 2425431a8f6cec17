// Stand-in for the mySPIN server SDK (Bosch, on no registry here). The head unit is a device that is
// not rebuilt: this keeps the SDK's calls working and lets a start or a test report a car connected.
package com.bosch.myspin.serversdk;

import android.app.Application;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MySpinServerSDK {

    public interface ConnectionStateListener {
        void onConnectionStateChanged(boolean connected);
    }

    public interface FocusControlListener {
        void onFocusControlEvent(MySpinFocusControlEvent event);
    }

    private static final MySpinServerSDK INSTANCE = new MySpinServerSDK();

    private final List<ConnectionStateListener> mConnectionListeners = new CopyOnWriteArrayList<>();
    private final List<FocusControlListener> mFocusListeners = new CopyOnWriteArrayList<>();
    private Application mApplication;
    private boolean mConnected;

    public static MySpinServerSDK sharedInstance() {
        return INSTANCE;
    }

    public void registerApplication(Application application) {
        mApplication = application;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void registerConnectionStateListener(ConnectionStateListener listener) {
        if (!mConnectionListeners.contains(listener)) mConnectionListeners.add(listener);
    }

    public void unregisterConnectionStateListener(ConnectionStateListener listener) {
        mConnectionListeners.remove(listener);
    }

    public void registerFocusControlListener(FocusControlListener listener) {
        if (!mFocusListeners.contains(listener)) mFocusListeners.add(listener);
    }

    public void unregisterFocusControlListener(FocusControlListener listener) {
        mFocusListeners.remove(listener);
    }

    /** The car side: the phone was plugged into a head unit, or taken out. */
    public void onHeadUnitConnectionChanged(boolean connected) {
        if (mApplication == null || mConnected == connected) return;
        mConnected = connected;
        for (ConnectionStateListener listener : mConnectionListeners) listener.onConnectionStateChanged(connected);
    }

    /** The car side: a press or turn of the head unit's control knob. */
    public void onHeadUnitFocusControl(MySpinFocusControlEvent event) {
        if (!mConnected) return;
        for (FocusControlListener listener : mFocusListeners) listener.onFocusControlEvent(event);
    }
}
