/*
 * Draws a translucent black band over the view, from the progress line down to the bottom.
 * setProgress stores the percent and invalidates, so onDraw repaints with the new value.
 */
package com.welvivel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shades the part of the picture not yet uploaded: from percent of the height down to the bottom.
 */
public class ShadowView extends View {

    private final Paint paint = new Paint();
    private int progress;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x88000000);
    }

    public void setProgress(int percent) {
        progress = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision: height 200 and progress 25 give a
        // top of 50, and progress 100 gives an empty band. The percent is not clamped.
        canvas.drawRect(0, getHeight() * progress / 100, getWidth(), getHeight(), paint);
    }
}
