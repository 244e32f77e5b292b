package com.ellelia.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/*
1.) What it does
ObliqueStrikeTextView is a Textview that paints an oblique line on top of itself. It can be used as regular textview in xml.

2.) How to use
Add ObliqueStrikeTextView to your project. Add to xml wher the TextView should be.
 */
public class ObliqueStrikeTextView extends AppCompatTextView {
    private Paint paint;
    public ObliqueStrikeTextView(Context ctx) {
        super(ctx);
        initPaint(ctx);
    }

    public ObliqueStrikeTextView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initPaint(ctx);
    }

    public ObliqueStrikeTextView(Context ctx, AttributeSet attrs, int defStyle){
        super(ctx, attrs, defStyle);
        initPaint(ctx);
    }

    private void initPaint(Context context){
        int color = context.getResources().getColor(android.R.color.black);
        paint = new Paint();
        paint.setColor(color);
        // The stroke width of 5 is in pixels, so the line looks thinner on denser screens.
        paint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the text so the line lies on top, running from bottom-left to top-right
        // across the full view bounds.
        canvas.drawLine(0, getHeight(), getWidth(), 0, paint);
    }
}
