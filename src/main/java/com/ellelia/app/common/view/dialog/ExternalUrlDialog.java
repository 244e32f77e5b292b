/*
 * Built through Factory, which puts the URL in the arguments and the dismiss listener in a field.
 * onCreateDialog shows the URL as the message, OK starts a VIEW intent for it, and every way the
 * dialog closes is passed on to the listener.
 */
package com.ellelia.app.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import javax.inject.Inject;

/**
 * Asks the user before a URL outside the shop leaves the app; OK opens it in the browser.
 */
public class ExternalUrlDialog extends DialogFragment {

    private static final String ARG_URL = "url";

    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String url = getArguments().getString(ARG_URL);
        // OK starts the VIEW intent in a new task; Cancel has no listener and only closes. Both
        // paths end in onDismiss.
        return new AlertDialog.Builder(getActivity())
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Injectable, so callers get dialogs through Dagger; being nested lets it set the private
     * listener field.
     */
    public static class Factory {

        @Inject
        public Factory() {
        }

        public ExternalUrlDialog create(String url, DialogInterface.OnDismissListener onDismissListener) {
            ExternalUrlDialog dialog = new ExternalUrlDialog();
            Bundle arguments = new Bundle();
            arguments.putString(ARG_URL, url);
            dialog.setArguments(arguments);
            dialog.onDismissListener = onDismissListener;
            return dialog;
        }
    }
}
