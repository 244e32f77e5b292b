package com.ellelia.app.navigation.controller;

import com.ellelia.app.navigation.listener.NavigationTarget;

import javax.inject.Inject;

/**
 * Drives the navigation drawer; its choices go to the attached target.
 */
public class NavigationController {

    private NavigationTarget target;

    @Inject
    public NavigationController() {
    }

    public void attach(NavigationTarget target) {
        this.target = target;
    }

    public void detach() {
        target = null;
    }
}
