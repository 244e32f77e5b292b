/*
 * Follows one row per gesture. ACTION_DOWN picks the row under the finger if the callback lets it
 * be dismissed. ACTION_MOVE turns a sideways move beyond the touch slop into a swipe that drags
 * the row. ACTION_UP or ACTION_CANCEL snaps the row back and, on an UP past half its width,
 * reports its position. The listener from makeScrollListener must be set on the same list, since
 * its paused flag is what stops new swipes from starting during a touch scroll.
 */
package com.ellelia.app.common.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Swipe to dismiss for list rows: a row swiped sideways by more than half its width is dismissed
 * through the callback; a shorter swipe snaps back. No swipe starts while the list scrolls.
 */
public class ListSwipeListener implements View.OnTouchListener {

    public interface SwipeCallback {
        boolean canDismiss(int position);

        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    private final ListView listView;
    private final SwipeCallback callback;
    private final int slop;
    private float downX;
    /**
     * Adapter position of the row under the last ACTION_DOWN; the row's view is downView, which is
     * null when that row may not be swiped.
     */
    private int downPosition = ListView.INVALID_POSITION;
    private View downView;
    private boolean swiping;
    private boolean paused;

    public ListSwipeListener(ListView listView, SwipeCallback callback) {
        this.listView = listView;
        this.callback = callback;
        slop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    public boolean isSwiping() {
        return swiping;
    }

    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-driven scroll pauses; a fling or the idle state clears the flag
                // again.
                paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                downView = null;
                // While paused, downView stays null, so the MOVE and UP branches do nothing for
                // the rest of this gesture.
                if (paused) {
                    return false;
                }
                downX = event.getX();
                downPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
                if (downPosition != ListView.INVALID_POSITION && callback.canDismiss(downPosition)) {
                    // Child indexes count from the first visible row, e.g. position 12 with first
                    // visible position 10 is child 2.
                    downView = listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downView == null) {
                    return false;
                }
                float deltaX = event.getX() - downX;
                if (Math.abs(deltaX) > slop) {
                    swiping = true;
                    // Keeps the list from taking the gesture over as a vertical scroll once it has
                    // become a swipe.
                    listView.requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    downView.setTranslationX(deltaX);
                    // Consuming the move keeps the list from handling it too; before the slop is
                    // passed, the list still gets it.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downView != null && swiping) {
                    // Only an UP can dismiss, and a CANCEL always snaps back; e.g. a 600 px wide
                    // row needs a move of more than 300 px.
                    boolean dismiss = event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getX() - downX) > downView.getWidth() / 2f;
                    // The row is put back in place before onDismiss, so the callback gets an
                    // unshifted view.
                    downView.setTranslationX(0);
                    if (dismiss) {
                        callback.onDismiss(listView, new int[] {downPosition});
                    }
                }
                downView = null;
                return false;
            default:
                return false;
        }
    }
}
