package com.ellelia.app.home;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Whether the home screen is the one shown.
 */
@Singleton
public class HomeState {

    /**
     * Singleton, so every class injecting this sees the same flag.
     */
    private boolean home;

    @Inject
    public HomeState() {
    }

    public void setHome(boolean animate) {
        // Every call marks home as shown, whatever animate is.
        this.home = true;
    }

    /**
     * Another screen is shown instead of the home screen.
     */
    public void leaveHome() {
        this.home = false;
    }

    public boolean isHome() {
        return home;
    }
}
