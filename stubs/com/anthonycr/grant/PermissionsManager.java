// Stand-in for com.anthonycr.grant (not served by any registry): asks Android for the permissions
// that are not granted yet and calls the action back once the answers come in.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static final PermissionsManager INSTANCE = new PermissionsManager();
    private final Map<PermissionsResultAction, List<String>> mPending = new HashMap<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) return false;
        }
        return true;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = missing(activity, permissions, action);
        if (!missing.isEmpty()) ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        List<String> missing = missing(fragment.getContext(), permissions, action);
        if (!missing.isEmpty()) fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private List<String> missing(Context context, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            if (action != null) action.onGranted();
        } else if (action != null) {
            mPending.put(action, missing);
        }
        return missing;
    }

    /** Hands the answers to every action still waiting for one of these permissions. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (PermissionsResultAction action : new ArrayList<>(mPending.keySet())) {
            List<String> waiting = mPending.get(action);
            for (int i = 0; i < permissions.length; i++) {
                if (!waiting.remove(permissions[i])) continue;
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    mPending.remove(action);
                    action.onDenied(permissions[i]);
                    break;
                }
            }
            if (mPending.containsKey(action) && waiting.isEmpty()) {
                mPending.remove(action);
                action.onGranted();
            }
        }
    }
}
