/*
 * Checks VerticalRecyclerView's touch interception with a vertical layout manager. The down event
 * alone is not intercepted, and the following move is intercepted when it goes straight down but
 * not when it goes further sideways than down.
 */
package com.ellelia.app.home.view.recycler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalRecyclerViewTest {

    @Test
    public void interceptsAVerticalDragButNotAMostlyHorizontalOne() {
        assertTrue(intercepts(0, 50));
        // Far enough down for the list to start scrolling, but more sideways than down.
        assertFalse(intercepts(60, 30));
    }

    private static boolean intercepts(float dx, float dy) {
        Context context = RuntimeEnvironment.getApplication();
        VerticalRecyclerView list = new VerticalRecyclerView(context);
        list.setLayoutManager(new VerticalLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 50, 0);
        MotionEvent move = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 300 + dx, 50 + dy, 0);
        // Both events go to one fresh list, so the move is judged against the down point at (300,
        // 50). With dx 60 and dy 30, the finger moves twice as far sideways as down.
        return !list.onInterceptTouchEvent(down) && list.onInterceptTouchEvent(move);
    }
}
