package com.ellelia.app.callback;

/**
 * Tells the user that a Facebook sign-in failed.
 */
public interface FacebookErrorListener {

    void onFacebookLoginError();

    /**
     * Separate from a failed sign-in: requested permissions were declined.
     */
    void onFacebookPermissionsRejected();
}
