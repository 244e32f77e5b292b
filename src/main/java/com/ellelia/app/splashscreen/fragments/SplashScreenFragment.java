/*
 * A plain fragment that only inflates the splash layout; getInstance just creates it and takes no
 * arguments.
 */
package com.ellelia.app.splashscreen.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.media.saturn.R;

/**
 * The splash screen shown while the app's data loads.
 */
public class SplashScreenFragment extends Fragment {

    public static SplashScreenFragment getInstance() {
        return new SplashScreenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_splash_screen, container, false);
    }
}
