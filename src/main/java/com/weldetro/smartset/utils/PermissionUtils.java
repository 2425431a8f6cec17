/*
 * Thin wrappers around the Grant library's PermissionsManager singleton. The check methods return
 * whether permissions are already granted. The ask methods request a fixed list of permissions and
 * send the result to the supplied PermissionsResultAction. Callers usually run a check first and
 * then the matching ask if it fails.
 */
package com.weldetro.smartset.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;

public class PermissionUtils {

    public static boolean checkReadContactsPermission(Activity activity){
        return PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.READ_CONTACTS);
    }

    public static boolean checkCallPhonePermission(Activity activity){
        return PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.CALL_PHONE);
    }

    public static boolean checkReadPhoneStatePermission(Activity activity){
        return PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean checkCameraPermission(Activity activity){
        return PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.CAMERA);
    }

    /**
     * True only if both read contacts and read external storage are granted. This is the same pair
     * that askAllNecesseryPermission requests.
     */
    public static boolean checkAllPermission(Activity activity){
        return PermissionsManager.getInstance()
                .hasAllPermissions(activity,
                        new String[]{Manifest.permission.READ_CONTACTS,
                                Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    public static boolean checkReadExternalStoragePermission(Activity activity){
        return PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkWriteExternalStoragePermission(Activity activity){
        return PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Requests write access. askExternalStoragePermission requests only read access, so the two
     * are separate grants.
     */
    public static void askWriteExternalStoragePermission(Activity activity, PermissionsResultAction permissionsResultAction) {
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, permissionsResultAction);
    }

    public static void askReadContactsPermission(Activity activity, PermissionsResultAction permissionsResultAction) {
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity, new String[]{
                        Manifest.permission.READ_CONTACTS
                }, permissionsResultAction);
    }

    public static void askCameraPermission(Activity activity, PermissionsResultAction permissionsResultAction) {
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity, new String[]{
                        Manifest.permission.CAMERA
                }, permissionsResultAction);
    }

    public static void askReadPhoneStatePermission(Activity activity, PermissionsResultAction permissionsResultAction) {
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity, new String[]{
                        Manifest.permission.READ_PHONE_STATE
                }, permissionsResultAction);
    }

    public static void askCallPhonePermission(Activity activity, PermissionsResultAction permissionsResultAction) {
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity, new String[]{
                        Manifest.permission.CALL_PHONE
                }, permissionsResultAction);
    }

    /**
     * The list matches checkAllPermission, so a successful result here makes that check return
     * true.
     */
    public static void askAllNecesseryPermission(Activity activity, PermissionsResultAction permissionsResultAction) {
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity, new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, permissionsResultAction);
    }

    /**
     * Requests only READ_EXTERNAL_STORAGE; write access needs askWriteExternalStoragePermission.
     */
    public static void askExternalStoragePermission(Activity activity, PermissionsResultAction permissionsResultAction) {
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, permissionsResultAction);
    }

    /**
     * Asks for fine location only. checkLocationPermission tests the same permission.
     */
    public static void askLocationPermission(Activity activity, PermissionsResultAction permissionsResultAction) {
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, permissionsResultAction);
    }

    /**
     * Takes a Context, not an Activity, so callers without an activity can still run this check.
     */
    public static boolean checkLocationPermission(Context context) {
        return PermissionsManager.getInstance().hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Requests fine location and external storage write access together in one request. No phone
     * permission is in this list.
     */
    public static void askPhoneAndLocationAndWritePermissionForHomeActivity(Activity activity, PermissionsResultAction permissionsResultAction) {
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, permissionsResultAction);
    }
}
