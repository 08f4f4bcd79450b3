package com.selnenia.core.common_resources.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Process-wide singleton that tracks pending permission requests by request code, so a result can
 * be routed back to the listener that asked.
 */
public class PermissionGrantingProvider {
    private static PermissionGrantingProvider instance;
    /**
     * Incremented before each request, so the first code used is 301 and no two pending requests
     * share a code.
     */
    private int requestcode = 300;
    private RequestHolder requestHolder;

    private PermissionGrantingProvider() {
        requestHolder = new RequestHolder();
    }

    public static synchronized PermissionGrantingProvider getInstance() {
        if (instance == null)
            instance = new PermissionGrantingProvider();

        return instance;
    }

    /***
     * @param activity the current activity
     * @param permission the system Manifest.Permission, such as Manifest.Permission.CAMERA
     * @param listner the permission listener which will be called when the permission is received
     */
    public void askForPermission(Activity activity, String permission, OnPermissionReceived listner) {
        requestcode++;
        PermissionRequest permissionrequest = requestHolder.addPermissionRequest(requestcode, permission, listner);
        // Below API 23 permissions are granted at install time, so the listener is told "granted"
        // at once and the entry is dropped.
        if (Build.VERSION.SDK_INT >= 23) {
            // The entry must already be stored under this code, because the result arrives later
            // through onRequestPermissionResult.
            activity.requestPermissions(new String[]{permission}, requestcode);
        } else {
            listner.onPermissionGranted(permissionrequest);
            requestHolder.removePermissionByRequestCode(requestcode);
        }
    }

    /***
     * This must be called from the main activity onRequestPermissionResult method to get the permission result of the requested permission
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            PermissionRequest permissionRequest = requestHolder.getPermissionRequest(requestCode);
            if (permissionRequest != null) {
                // Only a single-permission result counts as granted; an empty result array, which
                // happens if the dialog is cancelled, is reported as rejected.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    permissionRequest.getListner().onPermissionGranted(permissionRequest);
                else
                    permissionRequest.getListner().onPermissionRejected(permissionRequest);

                // Removed after the callback so a repeated result for the same code is ignored.
                requestHolder.removePermissionByRequestCode(requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
