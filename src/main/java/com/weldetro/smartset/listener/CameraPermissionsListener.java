/*
 * Callback pair reporting whether a camera permission was granted or denied.
 */
package com.weldetro.smartset.listener;

public interface CameraPermissionsListener {
    void onGrantedPermission();
    void onDeniedPermission();
}
