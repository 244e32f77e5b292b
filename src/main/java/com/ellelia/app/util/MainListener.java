package com.ellelia.app.util;

import android.support.v4.widget.DrawerLayout;

/**
 * Gives access to the main screen's drawer.
 */
public interface MainListener {

    /**
     * Gives the drawer without tying callers to the main screen's class.
     */
    DrawerLayout getDrawerLayout();
}
