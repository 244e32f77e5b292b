package com.ellelia.common.android

import com.media.saturn.R

/**
 * The app's resource ids that the shared view components read, grouped by the view they style.
 */
object AppResourceIds {

    object OutlineTextViewStyleable {
        @JvmField val CrossedOutTextView: IntArray = R.styleable.CrossedOutTextView
        @JvmField val CrossedOutTextView_crossedStrokeWidth = R.styleable.CrossedOutTextView_crossedStrokeWidth
        @JvmField val CrossedOutTextView_crossedStrokeColor = R.styleable.CrossedOutTextView_crossedStrokeColor
        @JvmField val CrossedOutTextView_crossedStrokeStart = R.styleable.CrossedOutTextView_crossedStrokeStart
        @JvmField val CrossedOutTextView_crossedStrokeEnd = R.styleable.CrossedOutTextView_crossedStrokeEnd
    }
}
