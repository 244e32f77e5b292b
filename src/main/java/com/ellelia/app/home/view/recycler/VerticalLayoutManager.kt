/*
 * Lays out items in a line in the given orientation, but always refuses horizontal scrolling, so
 * only vertical scrolls apply.
 */
package com.ellelia.app.home.view.recycler

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

class VerticalLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
