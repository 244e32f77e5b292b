package com.ellelia.app.screen;

import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.home.HomeState;
import com.ellelia.app.mainscreen.MainActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows a screen of the main screen: each is the shop page of the view named like the screen
 * ("home", "categories", "basket"). The home state and the listener (the bottom navigation) follow
 * the screen shown. One instance, so that the tab switcher shows its screens through the one the
 * main screen attaches.
 */
@Singleton
public class ScreenNavigator {

    private final DatabaseHelper databaseHelper;
    private final HomeState homeState;
    private MainActivity activity;
    private BottomNavigationController.OnScreenSelectedListener onScreenShownListener;

    @Inject
    public ScreenNavigator(DatabaseHelper databaseHelper, HomeState homeState) {
        this.databaseHelper = databaseHelper;
        this.homeState = homeState;
    }

    public void attach(MainActivity activity) {
        this.activity = activity;
    }

    void setOnScreenShownListener(BottomNavigationController.OnScreenSelectedListener listener) {
        onScreenShownListener = listener;
    }

    public void show(ScreenType screenType) {
        if (screenType == ScreenType.HOME) {
            homeState.setHome(false);
        } else {
            homeState.leaveHome();
        }
        // Runs before the page loads, so the bottom item is marked first. TabSwitcher sets it to
        // check(), which does not report back.
        if (onScreenShownListener != null) {
            onScreenShownListener.onScreenSelected(screenType);
        }
        if (activity != null) {
            // The view is looked up by the lowercased enum name, for example BASKET gives
            // "basket". Locale.ROOT keeps this independent of the device language.
            activity.handleUrl(databaseHelper.getUrl(screenType.name().toLowerCase(java.util.Locale.ROOT)), false);
        }
    }

    public void detach() {
        // The shown-listener stays set, and TabSwitcher.detach clears it. Without an activity,
        // show() still updates the home state and the listener.
        activity = null;
    }
}
