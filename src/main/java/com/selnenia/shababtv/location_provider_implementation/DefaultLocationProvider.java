/*
 * Fetches a single device location for a caller through a lazily created shared instance.
 * requestLocation first asks the current activity for fine-location permission. On grant it
 * registers one listener with both the network and GPS providers. The first fix from either
 * provider is passed on as latitude, longitude, accuracy and provider name, and then the listener
 * is unregistered. Provider enable and disable events are forwarded to the same callback, and a
 * refused permission is reported through permissionRejected.
 */
package com.selnenia.shababtv.location_provider_implementation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.app.repository.location_provider.LocationProvider;
import com.app.repository.location_provider.OnLocationReceived;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.permission.OnPermissionReceived;
import com.selnenia.core.common_resources.permission.PermissionRequest;

public class DefaultLocationProvider implements LocationProvider
{
    private static DefaultLocationProvider instance;

    private DefaultLocationProvider()
    {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DefaultLocationProvider getInstance()
    {
        if (instance == null)
            instance = new DefaultLocationProvider();

        return instance;
    }

    @Override
    public void requestLocation(OnLocationReceived onLocationReceived)
    {
        BaseActivity.getCurrentActivity().requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, new OnPermissionReceived()
        {
            @Override
            public void onPermissionGranted(PermissionRequest request)
            {
                LocationManager locationManager = (LocationManager) BaseActivity.getCurrentActivity().getSystemService(Context.LOCATION_SERVICE);
                // requestLocationUpdates needs a location permission to be held. If neither fine
                // nor coarse is granted here, the method returns without any callback to
                // onLocationReceived.
                if (ActivityCompat.checkSelfPermission(BaseActivity.getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(BaseActivity.getCurrentActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                {
                    return;
                }

                LocationListener locationListener = new LocationListener()
                {
                    @Override
                    public void onLocationChanged(@NonNull Location location)
                    {
                        onLocationReceived.onLocationChange(location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getProvider());

                        // The same listener object is registered with both providers, so removing
                        // it stops further fixes from either one. This keeps the request to a
                        // single delivered location.
                        locationManager.removeUpdates(this);
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle)
                    {

                    }

                    @Override
                    public void onProviderEnabled(String s)
                    {
                        onLocationReceived.onProviderEnabled(s);
                    }

                    @Override
                    public void onProviderDisabled(String s)
                    {
                        onLocationReceived.onProviderDisabled(s);
                    }
                };

                // Zero minimum time and zero minimum distance ask for fixes as soon as the
                // provider has them. Whichever of the two providers answers first supplies the
                // reported location.
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        0,
                        0,
                        locationListener
                );
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        0,
                        0,
                        locationListener
                );
            }

            @Override
            public void onPermissionRejected(PermissionRequest request)
            {
                // Only the permission refusal reaches the caller here, and no location request is
                // made.
                onLocationReceived.permissionRejected();
            }
        });
    }
}
