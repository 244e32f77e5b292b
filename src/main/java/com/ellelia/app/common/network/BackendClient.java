package com.ellelia.app.common.network;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the app's data from its backend: the JSON answers to requests under the backend's
 * address, read with the app's Gson.
 */
public class BackendClient {

    private static final int HTTP_SERVICE_UNAVAILABLE = 503;

    private final OkHttpClient httpClient;
    private final Gson gson;
    private final String backendUrl;

    @Inject
    public BackendClient(OkHttpClient httpClient, Gson gson, @Named("backendUrl") String backendUrl) {
        this.httpClient = httpClient;
        this.gson = gson;
        this.backendUrl = backendUrl;
    }

    /**
     * The address of a path under the backend's, to which query parameters can be added.
     */
    public HttpUrl.Builder url(String path) {
        return HttpUrl.get(backendUrl + path).newBuilder();
    }

    /**
     * Reads the answer to a GET of the address as the given type. Fails with MaintenanceException
     * while the backend is in maintenance, and with an IOException when it can't be reached or
     * answers with another error.
     */
    public <T> T get(HttpUrl url, Type type) throws IOException {
        // try-with-resources closes the response on every path, including the throws below.
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            // Checked before isSuccessful: 503 is unsuccessful too and would otherwise become a
            // plain IOException.
            if (response.code() == HTTP_SERVICE_UNAVAILABLE) {
                throw new MaintenanceException();
            }
            if (!response.isSuccessful()) {
                throw new IOException("The backend answered HTTP " + response.code() + " to " + url.encodedPath());
            }
            return gson.fromJson(response.body().charStream(), type);
        }
    }

    /**
     * Extends IOException so callers catching IOException also get it; catch it first to treat
     * maintenance apart.
     */
    public static class MaintenanceException extends IOException {
        MaintenanceException() {
            super("The backend is in maintenance");
        }
    }
}
