package com.ellelia.app.screen;

/**
 * The main screen's tabs.
 */
public enum ScreenType {
    /**
     * Each name, lowercased, is the view that ScreenNavigator.show looks up.
     */
    HOME,
    CATEGORIES,
    BASKET
}
