package com.ellelia.app.model.user;

import com.google.gson.Gson;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import io.reactivex.Single;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The signed-in state: the credentials the web shop hands over, and login and logout with them
 * at the shop's backend. Both calls block, so they are subscribed on a background thread.
 */
@Singleton
public class UserSession {

    private final OkHttpClient httpClient;
    private final Gson gson;
    private final String backendUrl;

    private String username;
    private String password;
    /**
     * Guarded by this object's lock along with the credentials, since login and logout run on
     * background threads.
     */
    private boolean loggedIn;

    @Inject
    public UserSession(OkHttpClient httpClient, Gson gson, @Named("backendUrl") String backendUrl) {
        this.httpClient = httpClient;
        this.gson = gson;
        this.backendUrl = backendUrl;
    }

    public synchronized void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Signs in with the stored credentials and emits the user the backend names. Fails while no
     * credentials are known or when the backend refuses them.
     */
    public Single<User> login() {
        return Single.fromCallable(() -> {
            RequestBody credentials;
            // Credentials are read under the lock, but the request runs outside it, so a slow
            // backend doesn't hold up isLoggedIn or setCredentials.
            synchronized (this) {
                if (username == null || password == null) {
                    throw new IllegalStateException("No credentials to log in with");
                }
                credentials = new FormBody.Builder().add("username", username).add("password", password).build();
            }
            // A refused login throws in post, so loggedIn stays false. An empty body gives a null
            // user, which Single.fromCallable turns into an error.
            User user = gson.fromJson(post("login", credentials), User.class);
            synchronized (this) {
                loggedIn = true;
            }
            return user;
        });
    }

    /**
     * Signs out at the backend, forgets the credentials and emits the user that was signed in.
     */
    public Single<User> logout() {
        return Single.fromCallable(() -> {
            User user;
            synchronized (this) {
                // Taken before the request, because the credentials are cleared after it.
                user = new User(username);
            }
            // If the backend refuses, this throws, and the credentials and login state are kept.
            post("logout", new FormBody.Builder().build());
            synchronized (this) {
                username = null;
                password = null;
                loggedIn = false;
            }
            return user;
        });
    }

    private String post(String path, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(backendUrl + path).post(body).build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("The backend answered " + response.code() + " to " + path);
            }
            // Read inside try-with-resources, since the body can be read only before the response
            // is closed.
            return response.body().string();
        }
    }
}
