/*
 * Keeps the title and message in the fragment's arguments, so a recreated dialog is built with
 * them again, and passes the dismiss on to the listener after the fragment's own handling.
 */
package com.ellelia.app.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows an error's title and message with an OK button, and tells the listener when it closes.
 */
public class ErrorDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    /**
     * Set only by newInstance and held in a plain field, not in the arguments, so a fragment that
     * the system recreates has none and the null check in onDismiss skips it.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public static ErrorDialog newInstance(String title, String message, DialogInterface.OnDismissListener onDismissListener) {
        ErrorDialog dialog = new ErrorDialog();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_MESSAGE, message);
        dialog.setArguments(arguments);
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With a null click listener, OK only closes the dialog, and that close still reaches
        // onDismiss.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
