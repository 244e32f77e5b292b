package com.ellelia.app.splashscreen.fragments;

import com.ellelia.app.common.view.error.ErrorFragment;

/**
 * Builds error screens from plain texts rather than translation keys, for screens shown before
 * the translations are loaded.
 */
public class ErrorFragmentFactory extends ErrorFragment {

    public static ErrorFragment create(String headline, String message, String buttonLabel) {
        ErrorFragmentFactory fragment = new ErrorFragmentFactory();
        // The three texts are shown as given; the fourth argument is passed empty.
        fragment.putTextArguments(headline, message, buttonLabel, "");
        return fragment;
    }
}
