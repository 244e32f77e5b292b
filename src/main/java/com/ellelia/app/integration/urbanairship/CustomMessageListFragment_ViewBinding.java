/*
 * Finds the main coordinator layout inside the given source view and stores it in the fragment's
 * coordinatorLayout field. Unbind clears that field and throws if the binding was already
 * released.
 */
package com.ellelia.app.integration.urbanairship;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.media.saturn.R;

public class CustomMessageListFragment_ViewBinding implements Unbinder {
    private CustomMessageListFragment target;

    public CustomMessageListFragment_ViewBinding(CustomMessageListFragment target, View source) {
        this.target = target;

        // The lookup fails at bind time if no view with this id exists or if that view is not a
        // CoordinatorLayout.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        CustomMessageListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
    }
}
