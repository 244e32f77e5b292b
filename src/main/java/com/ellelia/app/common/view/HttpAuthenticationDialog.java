/*
 * Wraps an AlertDialog that asks for a username and password for a given host and realm. The
 * constructor builds the whole dialog at once: it inflates the layout, binds the two text fields,
 * wires the keyboard Done action to the positive button and fills the title from a string
 * resource. Callers register the optional submit and cancel listeners, then call show. The
 * positive button reports host, realm and the typed credentials, while the negative button and a
 * cancel both report a cancel.
 */
package com.ellelia.app.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.saturn.R;

public class HttpAuthenticationDialog {

  @BindView(R.id.username_edit)
  TextView mUsernameView;
  @BindView(R.id.password_edit)
  TextView mPasswordView;

  private final Context context;
  private final String host;
  private final String realm;

  private SubmitListener submitListener;
  private CancelListener cancelListener;
  private AlertDialog dialog;

  public HttpAuthenticationDialog(Context context, String host, String realm) {
    this.context = context;
    this.host = host;
    this.realm = realm;

    // Runs in the constructor so the fields and the dialog exist before show is called.
    createDialog();
  }

  private String getUsername () {
    return mUsernameView.getText().toString();
  };

  private String getPassword () {
    return mPasswordView.getText().toString();
  };

  public void setSubmitListener(SubmitListener submitListener) {
    this.submitListener = submitListener;
  }

  public void setCancelListener(CancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }

  public void show() {

    dialog.show();

    mUsernameView.requestFocus();
  }

  private void createDialog() {

    View content = LayoutInflater.from(context).inflate(R.layout.http_authentication, null);

    // Fills mUsernameView and mPasswordView; the editor listener below would hit a null field if
    // this step came later.
    ButterKnife.bind(this, content);

    mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {

        if (id == EditorInfo.IME_ACTION_DONE) {

          // Reuses the positive button's handler so Done behaves the same as tapping it; dialog is
          // assigned further down, but this only runs after show, when the button exists.
          HttpAuthenticationDialog.this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

          return true;
        }

        return false;
      }
    });

    // The placeholders are plain text markers, e.g. a title "Sign in to %s1 (%s2)" with host h and
    // realm r becomes "Sign in to h (r)".
    String title = context.getText(R.string.sign_in_to).toString().replace("%s1", host).replace("%s2", realm);

    this.dialog = new AlertDialog.Builder(context)
      .setTitle(title)
      .setView(content)
      .setPositiveButton(R.string.action, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {

          // Listeners may be unset; with a null listener the button just closes the dialog.
          if (submitListener != null) {
            submitListener.onSubmit(host, realm, getUsername(), getPassword());
          }
        }
      })
      .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {

          if (cancelListener != null) {
            cancelListener.onCancel();
          }
        }
      })
      .setOnCancelListener(new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {

          if (cancelListener != null) {
            cancelListener.onCancel();
          }
        }
      })
      .create();

    // Opens the soft keyboard when the dialog window gains focus, together with the focus that
    // show gives the username field.
    this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
  }

  public interface SubmitListener {

    void onSubmit(String host, String realm, String username, String password);
  }

  public interface CancelListener {

    void onCancel();
  }
}
