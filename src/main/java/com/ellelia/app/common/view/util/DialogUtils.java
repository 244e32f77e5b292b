package com.ellelia.app.common.view.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Shows dialog fragments under a tag, once: a dialog already shown under the tag is not shown
 * again, and none is shown after the state was saved.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void show(FragmentActivity activity, DialogFragment dialog, String tag) {
        show(activity.getSupportFragmentManager(), dialog, tag);
    }

    public static void show(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        // After state is saved, show() would throw IllegalStateException; the tag check keeps
        // repeated calls from stacking copies.
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        dialog.show(fragmentManager, tag);
    }
}
