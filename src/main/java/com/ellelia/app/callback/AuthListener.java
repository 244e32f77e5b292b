package com.ellelia.app.callback;

import android.webkit.HttpAuthHandler;

/**
 * Asks the user for HTTP credentials for a page.
 */
public interface AuthListener {

    /**
     * host and realm come from the page's authentication challenge.
     */
    void showHttpAuthDialog(HttpAuthHandler handler, String host, String realm);
}
