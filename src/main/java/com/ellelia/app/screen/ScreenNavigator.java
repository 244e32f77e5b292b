package com.ellelia.app.screen;

import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.mainscreen.MainActivity;

import javax.inject.Inject;

/**
 * Shows a screen of the main screen: each is the shop page of the view named like the screen
 * ("home", "categories", "basket").
 */
public class ScreenNavigator {

    private final DatabaseHelper databaseHelper;
    private MainActivity activity;

    @Inject
    public ScreenNavigator(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public void attach(MainActivity activity) {
        this.activity = activity;
    }

    public void show(ScreenType screenType) {
        if (activity != null) {
            activity.handleUrl(databaseHelper.getUrl(screenType.name().toLowerCase(java.util.Locale.ROOT)), false);
        }
    }

    public void detach() {
        activity = null;
    }
}
