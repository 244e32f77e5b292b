package com.ellelia.app.callback;

/**
 * Receives the web shop's sign-in data and state.
 */
public interface LoginListener {

    void setLoginData(String user, String password);

    void setUserStatus(String status);

    /**
     * result accompanies both outcomes, not only a failure or success.
     */
    void setLoginSuccess(boolean success, String result);
}
