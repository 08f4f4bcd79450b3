package com.app.repository.location_provider;

/**
 * Implementations report results, disabled providers and a refused permission through the given
 * listener.
 */
public interface LocationProvider {
    /*
        Checks for permission and proceeds with location fetch
    */
    void requestLocation(OnLocationReceived changeListener);
}
