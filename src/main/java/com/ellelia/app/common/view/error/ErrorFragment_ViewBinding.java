/*
 * Looks up the error fragment's button, headline and message views in the given view and assigns
 * them to its fields; unbind sets them back to null.
 */
package com.ellelia.app.common.view.error;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.media.saturn.R;

public class ErrorFragment_ViewBinding implements Unbinder {
  private ErrorFragment target;

  public ErrorFragment_ViewBinding(ErrorFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type.
    target.errorButton = Utils.findRequiredViewAsType(source, R.id.error_button, "field 'errorButton'", Button.class);
    target.errorHeadLineTextView = Utils.findRequiredViewAsType(source, R.id.error_headline, "field 'errorHeadLineTextView'", TextView.class);
    target.errorMessageTextView = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ErrorFragment target = this.target;
    // Rejects a second unbind, because target is cleared just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorButton = null;
    target.errorHeadLineTextView = null;
    target.errorMessageTextView = null;
  }
}
