/*
 * Keeps pending PermissionRequest entries in a HashMap keyed by request code, so a permission
 * result can be routed back to the listener that asked for it.
 */
package com.selnenia.core.common_resources.permission;

import java.util.HashMap;

public class RequestHolder {

    private HashMap<Integer, PermissionRequest> hmPermissionRequests;

    public RequestHolder() {
        hmPermissionRequests = new HashMap<>();
    }

    public PermissionRequest addPermissionRequest(int requestCode, String permission, OnPermissionReceived listner) {
        PermissionRequest permissionRequest = new PermissionRequest(permission, listner);
        // Adding under a code that is already present replaces the earlier entry.
        hmPermissionRequests.put(requestCode, permissionRequest);
        return permissionRequest;
    }

    public void removePermissionByRequestCode(int requestCode) {
        hmPermissionRequests.remove(requestCode);
    }

    /**
     * Returns null for a code never added or already removed.
     */
    public PermissionRequest getPermissionRequest(int requestCode) {
        return hmPermissionRequests.get(requestCode);
    }

}
