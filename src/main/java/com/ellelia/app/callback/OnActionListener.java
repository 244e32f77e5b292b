package com.ellelia.app.callback;

/**
 * Receives an action from a screen: the url or message it carries, and whether it is a retry.
 */
public interface OnActionListener {

    /**
     * message may be a url or plain text; implementations tell which.
     */
    void onAction(String message, boolean retry);
}
