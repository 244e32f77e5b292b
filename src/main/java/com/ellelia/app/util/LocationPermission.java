package com.ellelia.app.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.ellelia.app.mainscreen.MainActivity;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

/**
 * Tells whether the app may read the device location, asking the user first when the permission
 * has not been granted yet. Subscribe on the main thread.
 */
public class LocationPermission {

    private static final String TAG_REQUEST = "TAG_LOCATION_PERMISSION_REQUEST";
    private static final int REQUEST_CODE = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

    private final MainActivity activity;

    @Inject
    public LocationPermission(MainActivity activity) {
        this.activity = activity;
    }

    public Single<Boolean> request() {
        // defer checks the permission at subscription time, so a later subscription sees a grant
        // made since request() was called.
        return Single.defer(() -> {
            if (ContextCompat.checkSelfPermission(activity, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
                return Single.just(true);
            }
            // The answer comes back to a fragment of this activity, which the system calls with it.
            RequestFragment request = new RequestFragment();
            // commitNow attaches the fragment at once; requestPermissions on a fragment not yet
            // added throws.
            activity.getSupportFragmentManager().beginTransaction().add(request, TAG_REQUEST).commitNow();
            request.requestPermissions(PERMISSIONS, REQUEST_CODE);
            return request.answer;
        });
    }

    /**
     * Holds one permission request and emits whether the user granted it.
     */
    public static class RequestFragment extends Fragment {

        /**
         * A SingleSubject emits one answer, and a subscriber that comes late still gets it.
         */
        final SingleSubject<Boolean> answer = SingleSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as denied.
            answer.onSuccess(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            // commitAllowingStateLoss, since the result may arrive after the activity has saved
            // its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
