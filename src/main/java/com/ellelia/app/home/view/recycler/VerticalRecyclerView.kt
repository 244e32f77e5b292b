package com.ellelia.app.home.view.recycler

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

class VerticalRecyclerView : RecyclerView {

    private val gestureDetector: GestureDetector

    constructor(context: Context) : super(context) {
        // Each constructor builds its own detector, because the property has no initializer and
        // must be set on every path.
        gestureDetector = GestureDetector(context, VerticalScrollListener())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        gestureDetector = GestureDetector(context, VerticalScrollListener())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
        : super(context, attrs, defStyle) {

        gestureDetector = GestureDetector(context, VerticalScrollListener())
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Intercepts only when the base class would intercept and the gesture reads as a vertical
        // scroll. Both see every event (and does not short-circuit), so the detector measures the
        // gesture from its down event.
        return super.onInterceptTouchEvent(ev) and gestureDetector.onTouchEvent(ev)
    }

    // Reports a scroll only when it moves more vertically than horizontally.
    class VerticalScrollListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return Math.abs(distanceY) > Math.abs(distanceX)
        }
    }
}
