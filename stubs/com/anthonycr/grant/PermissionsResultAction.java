// Stand-in for com.anthonycr.grant (not served by any registry): the callback of a permission request.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
