package com.ellelia.app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import javax.inject.Inject;

import io.reactivex.Single;

/**
 * Tells whether the app may read the device location.
 */
public class LocationPermission {

    private final Context context;

    @Inject
    public LocationPermission(Context context) {
        this.context = context;
    }

    public Single<Boolean> request() {
        return Single.fromCallable(() -> ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }
}
