package com.ellelia.app.callback;

import android.net.Uri;

/**
 * Downloads and opens a pickup pass ticket.
 */
public interface PassbookListener {

    /**
     * data is where the ticket comes from; fileName names the saved file.
     */
    void downloadPassbookTicket(Uri data, String fileName);
}
