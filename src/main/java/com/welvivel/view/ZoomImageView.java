/*
 * Sends every touch to a ScaleGestureDetector. Each scale step multiplies the image matrix by that
 * step's factor about the gesture focus, so the zoom builds up across steps.
 */
package com.welvivel.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture zooms with a pinch, about the pinch's focus point.
 */
public class ZoomImageView extends ImageView {

    private ScaleGestureDetector detector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type the view would ignore the matrix set in onScale.
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Copies the current matrix and posts the scale onto it, so a factor of 1.1
                // applied twice yields 1.21. The point under the fingers stays where it is.
                Matrix m = new Matrix(getImageMatrix());
                m.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(m);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
