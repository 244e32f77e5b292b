package com.ellelia.app.model.config;

import com.google.gson.Gson;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

import io.reactivex.Single;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the app's configuration snapshot from the backend.
 */
public class AppSnapshotRepository {

    private static final int HTTP_SERVICE_UNAVAILABLE = 503;

    private final OkHttpClient httpClient;
    private final Gson gson;
    private final String backendUrl;

    @Inject
    public AppSnapshotRepository(OkHttpClient httpClient, Gson gson, @Named("backendUrl") String backendUrl) {
        this.httpClient = httpClient;
        this.gson = gson;
        this.backendUrl = backendUrl;
    }

    /**
     * Emits the snapshot, fails with MaintenanceException while the backend is in maintenance,
     * and with an IOException when it can't be reached or answers with another error.
     */
    public Single<AppSnapshot> loadSnapshot() {
        return Single.fromCallable(() -> {
            Request request = new Request.Builder().url(backendUrl + "snapshot").build();
            try (Response response = httpClient.newCall(request).execute()) {
                if (response.code() == HTTP_SERVICE_UNAVAILABLE) {
                    throw new MaintenanceException();
                }
                if (!response.isSuccessful()) {
                    throw new IOException("Snapshot request failed with HTTP " + response.code());
                }
                AppSnapshot snapshot = gson.fromJson(response.body().charStream(), AppSnapshot.class);
                if (snapshot == null || snapshot.getConfiguration() == null) {
                    throw new IOException("Snapshot is empty");
                }
                return snapshot;
            }
        });
    }

    public static class MaintenanceException extends IOException {
        MaintenanceException() {
            super("The backend is in maintenance");
        }
    }
}
