// Stand-in for the mySPIN server SDK (Bosch, on no registry here). The head unit is a device that is
// not rebuilt: this keeps the SDK's calls working and lets a start or a test report a car connected.
package com.bosch.myspin.serversdk.utils;

import android.util.Log;

public class Logger {

    public enum LogComponent {
        UI, VirtualDisplay, ScreenCapturing
    }

    public static void logDebug(LogComponent component, String message) {
        Log.d(component.name(), message);
    }

    public static void logDebug(LogComponent component, String message, Throwable throwable) {
        Log.d(component.name(), message, throwable);
    }

    public static void logInfo(LogComponent component, String message) {
        Log.i(component.name(), message);
    }

    public static void logWarning(LogComponent component, String message) {
        Log.w(component.name(), message);
    }

    public static void logError(LogComponent component, String message) {
        Log.e(component.name(), message);
    }

    public static void logError(LogComponent component, String message, Throwable throwable) {
        Log.e(component.name(), message, throwable);
    }
}
