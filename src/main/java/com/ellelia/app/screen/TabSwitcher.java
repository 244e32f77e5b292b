package com.ellelia.app.screen;

import javax.inject.Inject;

/**
 * Switches the main screen's tabs: a tab chosen in the bottom navigation, or by switchTo, shows
 * its screen, and the item of each screen shown is marked.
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
        // Taps show the screen, and shown screens are marked without a new report, so neither path
        // loops.
        controller.setOnScreenSelectedListener(screenNavigator::show);
        screenNavigator.setOnScreenShownListener(controller::check);
    }

    public void switchTo(ScreenType screenType) {
        if (controller != null) {
            // Goes through the bottom navigation, whose listener then shows the screen.
            controller.select(screenType);
        } else {
            // Without a bottom navigation, the screen is shown directly.
            screenNavigator.show(screenType);
        }
    }

    public void detach() {
        if (controller != null) {
            controller.setOnScreenSelectedListener(null);
            screenNavigator.setOnScreenShownListener(null);
            controller = null;
        }
    }
}
