/*
 * Wires the dialog's two text fields to the views in the inflated content and clears them again on
 * unbind.
 */
package com.ellelia.app.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.media.saturn.R;

public class HttpAuthenticationDialog_ViewBinding implements Unbinder {
  private HttpAuthenticationDialog target;

  public HttpAuthenticationDialog_ViewBinding(HttpAuthenticationDialog target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a TextView.
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username_edit, "field 'mUsernameView'", TextView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordView'", TextView.class);
  }

  @Override
  public void unbind() {
    HttpAuthenticationDialog target = this.target;
    // A second unbind fails here because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameView = null;
    target.mPasswordView = null;
  }
}
