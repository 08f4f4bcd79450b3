/*
 * Immutable pairing of a requested permission name with the callback to notify when its result
 * arrives; RequestHolder stores these by request code.
 */
package com.selnenia.core.common_resources.permission;

public class PermissionRequest {

    private String permission;
    private OnPermissionReceived listener;

    public PermissionRequest(String permission, OnPermissionReceived listener) {
        this.permission = permission;
        this.listener = listener;
    }

    public String getPermission() {
        return permission;
    }

    public OnPermissionReceived getListner() {
        return listener;
    }

}
