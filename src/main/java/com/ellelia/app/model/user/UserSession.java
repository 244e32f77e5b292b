package com.ellelia.app.model.user;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Single;

/**
 * The signed-in state: the credentials the web shop hands over, and login and logout with them.
 */
@Singleton
public class UserSession {

    private String username;
    private String password;
    private boolean loggedIn;

    @Inject
    public UserSession() {
    }

    public synchronized void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Fails while no credentials are known.
     */
    public Single<User> login() {
        return Single.fromCallable(() -> {
            synchronized (this) {
                if (username == null || password == null) {
                    throw new IllegalStateException("No credentials to log in with");
                }
                loggedIn = true;
                return new User(username);
            }
        });
    }

    /**
     * Forgets the credentials and emits the user that was signed in.
     */
    public Single<User> logout() {
        return Single.fromCallable(() -> {
            synchronized (this) {
                User user = new User(username);
                username = null;
                password = null;
                loggedIn = false;
                return user;
            }
        });
    }
}
