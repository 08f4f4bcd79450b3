package com.app.repository.location_provider;

/**
 * Callback for one location request; exactly which method fires depends on permission and provider
 * state.
 */
public interface OnLocationReceived {
    /*
        returns the current location with its accuracy and provider
    */
    void onLocationChange(double latitude, double longitude, float accuracy, String provider);
    /**
     * Location Provider has been disabled
     */
    void onProviderDisabled(String provider);
    /**
     * Location Provider has been enabled
     */
    void onProviderEnabled(String provider);
    /**
     * The app has not been granted permission to access device location
     */
    void permissionRejected();
}
