package com.ellelia.app.util;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Makes the app's snackbars: the text shown long, on the given view.
 */
public final class SnackbarFactory {

    private SnackbarFactory() {
    }

    public static Snackbar createSnackbar(View view, String text) {
        // make only builds the snackbar; the caller must call show().
        return Snackbar.make(view, text, Snackbar.LENGTH_LONG);
    }
}
