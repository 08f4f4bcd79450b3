/*
 * Callback told, with its PermissionRequest, whether a permission was granted or rejected.
 */
package com.selnenia.core.common_resources.permission;

public interface OnPermissionReceived {
    void onPermissionGranted(PermissionRequest permissionRequest);

    void onPermissionRejected(PermissionRequest permissionRequest);
}
