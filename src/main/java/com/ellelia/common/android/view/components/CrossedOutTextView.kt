/*
 * Text view that draws one straight line over its text, from a left inset to a right inset, with
 * each end placed at a fraction of the view height. Each constructor creates the Paint before
 * applying attributes, because applyAttributes writes the styled width and colour onto it, and
 * onDraw then reuses that paint every frame.
 */
package com.ellelia.common.android.view.components

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.media.saturn.R

class CrossedOutTextView : AppCompatTextView
{
    // Horizontal inset in pixels from each edge, 4dp scaled by system density, e.g. 12 px at
    // density 3.
    private val inset = (4 * Resources.getSystem().displayMetrics.density).toInt()

    private val strokePaint : Paint

    private var strokeWidth = (1 * Resources.getSystem().displayMetrics.density).toInt()

    private var strokeColor = Color.BLACK

    // Start and end fractions default to 0.5, giving a level line through the middle, e.g. y=50 on
    // a 100 px tall view.
    private var strokeStart = 0.5f

    private var strokeEnd = 0.5f

    constructor(context: Context) : super(context)
    {
        strokePaint = Paint()
        strokePaint.strokeWidth = strokeWidth.toFloat()
    }

    constructor(context : Context, attrs : AttributeSet) : super(context, attrs)
    {
        strokePaint = Paint()
        // Constructors with attributes apply their colour and width to the paint; the
        // single-context constructor draws with the default 1dp width in black.
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        strokePaint = Paint()
        applyAttributes(attrs)
    }

    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)

        // Start and end heights are fractions of the view height
        val startY = (height * strokeStart)
        val endY = (height * strokeEnd)

        canvas.drawLine(inset.toFloat(), startY, (width - inset).toFloat(), endY, strokePaint)
    }

    private fun applyAttributes(attributeSet : AttributeSet?)
    {
        if (attributeSet != null)
        {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CrossedOutTextView)

            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CrossedOutTextView_crossedStrokeWidth, strokeWidth)

            strokeColor = typedArray.getColor(R.styleable.CrossedOutTextView_crossedStrokeColor, strokeColor)

            strokeStart = typedArray.getFloat(R.styleable.CrossedOutTextView_crossedStrokeStart, strokeStart)

            strokeEnd = typedArray.getFloat(R.styleable.CrossedOutTextView_crossedStrokeEnd, strokeEnd)

            // Every value is copied into a field before recycle, after which the typed array must
            // not be read.
            typedArray.recycle()

            strokePaint.strokeWidth = strokeWidth.toFloat()

            strokePaint.color = strokeColor
        }
    }
}
