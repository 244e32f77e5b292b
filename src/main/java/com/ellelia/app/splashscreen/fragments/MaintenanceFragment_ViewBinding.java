/*
 * Binds the retry button from the fragment's view into its btRetry field by id, failing if the
 * view is missing or has another type. unbind nulls the field and the stored target, so a second
 * call throws.
 */
package com.ellelia.app.splashscreen.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.media.saturn.R;

public class MaintenanceFragment_ViewBinding implements Unbinder {
  private MaintenanceFragment target;

  public MaintenanceFragment_ViewBinding(MaintenanceFragment target, View source) {
    this.target = target;

    target.btRetry = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bt_retry, "field 'btRetry'", Button.class);
  }

  @Override
  public void unbind() {
    MaintenanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btRetry = null;
  }
}
