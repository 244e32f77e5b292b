/*
 * Maps between ScreenType values and the BottomNavigationView's menu ids in both directions.
 * setOnScreenSelectedListener wraps the listener for the view. select goes through the view's own
 * selection, so the listener fires as if the user had tapped. check only marks the menu item and
 * fires nothing, which lets the shown screen be marked without a loop back into the listener.
 */
package com.ellelia.app.screen;

import android.support.design.widget.BottomNavigationView;

import com.media.saturn.R;

/**
 * Ties the bottom navigation's items to the screen types: selecting an item reports its screen,
 * and selecting a screen selects its item.
 */
public class BottomNavigationController {

    public interface OnScreenSelectedListener {
        void onScreenSelected(ScreenType screenType);
    }

    private final BottomNavigationView bottomNavigationView;

    public BottomNavigationController(BottomNavigationView bottomNavigationView) {
        this.bottomNavigationView = bottomNavigationView;
    }

    void setOnScreenSelectedListener(OnScreenSelectedListener listener) {
        // A null listener removes the view's listener. Returning true lets the view show the
        // tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(listener == null ? null : item -> {
            listener.onScreenSelected(toScreenType(item.getItemId()));
            return true;
        });
    }

    void select(ScreenType screenType) {
        // Setting the selected id makes the view call the selection listener, so the screen is
        // reported just as for a tap.
        bottomNavigationView.setSelectedItemId(toItemId(screenType));
    }

    /**
     * Marks the screen's item without reporting it again.
     */
    void check(ScreenType screenType) {
        bottomNavigationView.getMenu().findItem(toItemId(screenType)).setChecked(true);
    }

    private static ScreenType toScreenType(int itemId) {
        // Ids not listed here map to HOME.
        if (itemId == R.id.btn_bottom_nav_categories) return ScreenType.CATEGORIES;
        if (itemId == R.id.btn_bottom_nav_basket) return ScreenType.BASKET;
        return ScreenType.HOME;
    }

    private static int toItemId(ScreenType screenType) {
        switch (screenType) {
            case CATEGORIES: return R.id.btn_bottom_nav_categories;
            case BASKET: return R.id.btn_bottom_nav_basket;
            // HOME and any other type map to the home item.
            default: return R.id.btn_bottom_nav_home;
        }
    }
}
