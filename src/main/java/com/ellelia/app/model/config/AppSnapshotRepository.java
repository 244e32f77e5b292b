package com.ellelia.app.model.config;

import com.ellelia.app.common.network.BackendClient;

import java.io.IOException;

import javax.inject.Inject;

import io.reactivex.Single;

/**
 * Loads the app's configuration snapshot from the backend.
 */
public class AppSnapshotRepository {

    private final BackendClient backendClient;

    @Inject
    public AppSnapshotRepository(BackendClient backendClient) {
        this.backendClient = backendClient;
    }

    /**
     * Emits the snapshot, fails with BackendClient.MaintenanceException while the backend is in
     * maintenance, and with an IOException when it can't be reached, answers with another error
     * or sends no configuration.
     */
    public Single<AppSnapshot> loadSnapshot() {
        // Nothing runs until subscription, and the request blocks, so subscribe off the main
        // thread.
        return Single.fromCallable(() -> {
            AppSnapshot snapshot = backendClient.get(backendClient.url("snapshot").build(), AppSnapshot.class);
            // A missing configuration counts as a failed load, so subscribers never get a snapshot
            // without one.
            if (snapshot == null || snapshot.getConfiguration() == null) {
                throw new IOException("Snapshot is empty");
            }
            return snapshot;
        });
    }
}
