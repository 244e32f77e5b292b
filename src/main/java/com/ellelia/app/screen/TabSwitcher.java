package com.ellelia.app.screen;

import javax.inject.Inject;

/**
 * Switches the main screen's tabs: a tab chosen in the bottom navigation, or by switchTo, shows
 * its screen.
 */
public class TabSwitcher {

    private final ScreenNavigator screenNavigator;
    private BottomNavigationController controller;

    @Inject
    public TabSwitcher(ScreenNavigator screenNavigator) {
        this.screenNavigator = screenNavigator;
    }

    public void attach(BottomNavigationController controller) {
        this.controller = controller;
        controller.setOnScreenSelectedListener(screenNavigator::show);
    }

    public void switchTo(ScreenType screenType) {
        if (controller != null) {
            controller.select(screenType);
        } else {
            screenNavigator.show(screenType);
        }
    }

    public void detach() {
        if (controller != null) {
            controller.setOnScreenSelectedListener(null);
            controller = null;
        }
    }
}
