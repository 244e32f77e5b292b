/*
 * Wraps the platform LocationManager in an Observable. Each subscriber registers its own listener
 * for network-provider updates, and disposing the subscription removes that listener. Updates are
 * requested with a minimum spacing of 10 seconds and 50 metres.
 */
package com.ellelia.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import javax.inject.Inject;

import io.reactivex.Observable;

/**
 * Emits the device's location updates from the network provider while subscribed.
 */
public class LocationProvider {

    private static final long MIN_TIME_MS = 10_000;
    private static final float MIN_DISTANCE_M = 50;

    private final LocationManager locationManager;

    @Inject
    public LocationProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The permission is not checked here, so the caller must hold location access before
     * subscribing. Otherwise the platform throws a SecurityException, and Observable.create passes
     * it to onError.
     */
    @SuppressLint("MissingPermission")
    public Observable<Location> getLocationUpdates() {
        return Observable.create(emitter -> {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    emitter.onNext(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // Callbacks run on the main looper, so locations are emitted on the main thread
            // whatever thread subscribed.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper());
            emitter.setCancellable(() -> locationManager.removeUpdates(listener));
        });
    }
}
