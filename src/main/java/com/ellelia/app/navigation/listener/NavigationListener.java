package com.ellelia.app.navigation.listener;

/**
 * Opens a URL from the app's navigation.
 */
public interface NavigationListener {

    /**
     * ScreenNavigator passes false for tab screens, and NavigationTarget passes true for drawer
     * entries.
     */
    void handleUrl(String url, boolean useDefaultAnimation);
}
