package com.ellelia.app.navigation.listener;

import android.support.v4.widget.DrawerLayout;

import com.ellelia.app.mainscreen.MainActivity;
import com.ellelia.app.model.action.Action;

import javax.inject.Inject;

/**
 * Where the navigation's choices go: an entry's action is performed, else its URL is opened.
 */
public class NavigationTarget {

    private final MainActivity activity;

    @Inject
    public NavigationTarget(MainActivity activity) {
        this.activity = activity;
    }

    public DrawerLayout getDrawerLayout() {
        return activity.getDrawerLayout();
    }

    public void open(Action action, String url) {
        // An action wins over the URL. The URL is opened only when no action is set, and it may
        // itself be null.
        if (action != null) {
            activity.performDefaultAction(action);
        } else {
            activity.handleUrl(url, true);
        }
    }
}
