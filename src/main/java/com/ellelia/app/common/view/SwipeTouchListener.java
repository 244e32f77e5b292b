package com.ellelia.app.common.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells the direction of the last horizontal swipe on a view (right-to-left or left-to-right), so
 * a click that ends a swipe can be told from a plain click.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    public enum SwipeDirection {
        NONE,
        RL,
        LR
    }

    private float downX;
    private SwipeDirection swipeDirection = SwipeDirection.NONE;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                swipeDirection = SwipeDirection.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float deltaX = event.getX() - downX;
                // Moves within slop leave NONE; once set, later moves can flip the direction but
                // not clear it.
                if (Math.abs(deltaX) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    swipeDirection = deltaX < 0 ? SwipeDirection.RL : SwipeDirection.LR;
                }
                break;
            default:
                break;
        }
        // Never consumes, so clicks still fire and can read getSwipeDirection.
        return false;
    }

    public SwipeDirection getSwipeDirection() {
        return swipeDirection;
    }
}
