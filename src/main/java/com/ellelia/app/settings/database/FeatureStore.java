/*
 * Saves a list of feature rows through the shared database helper, handing over the whole list in
 * one createOrUpdateAll call.
 */
package com.ellelia.app.settings.database;

import com.ellelia.app.common.database.DatabaseHelper;

import java.util.List;

import timber.log.Timber;

/**
 * Stores the features in the app database, one row per feature.
 */
public class FeatureStore {

    private final DatabaseHelper databaseHelper;

    public FeatureStore(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public void saveFeatures(List<Feature> features) {
        try {
            databaseHelper.createOrUpdateAll(Feature.class, features);
        } catch (Exception e) {
            // A failure is only logged: the caller never learns of it, and the log is the only
            // sign.
            Timber.e(e, "Can't save features");
        }
    }
}
