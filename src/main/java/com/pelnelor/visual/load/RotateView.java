/*
 * Spins an ImageView around its own centre, one full turn every 1200 ms, repeating until stopped,
 * clockwise or anticlockwise as chosen by the roateWay XML attribute. The animation is built
 * lazily on the first runAction. The isActionRun flag keeps repeated calls from restarting it, and
 * stopAction clears both the flag and the running animation.
 */
package com.pelnelor.visual.load;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.pelnelor.visual.R;

public class RotateView extends ImageView implements AnimateViewInterface {

	private final int CLOCKWISE = 0;// 顺时针
	private final int ANTICLOCKWISE = 1;// 逆时针

	/**
	 * Read once in the constructor; any value other than 1 gives clockwise rotation.
	 */
	private int rotateWay = CLOCKWISE;
	private boolean isActionRun = false;
	private RotateAnimation rotateAnimation = null;

	public RotateView(Context context) {
		this(context, null);
	}

	public RotateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RotateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.RotateViewAttr);
			rotateWay = a.getInt(
					R.styleable.RotateViewAttr_roateWay, CLOCKWISE);
			a.recycle();
		}
	}

	private void initAnimation() {
		if (rotateWay == ANTICLOCKWISE) {
			// Pivots at 0.5 of the view's own width and height, so it turns around its centre;
			// -360 runs the turn anticlockwise.
			rotateAnimation = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		} else {
			rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		}

		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(1200);
	}

	@Override
	public void runAction() {
		if (rotateAnimation == null) {
			initAnimation();
		}

		// Without this guard a second call while spinning would restart the turn from 0 degrees.
		if (!isActionRun) {
			isActionRun = true;
			startAnimation(rotateAnimation);
		}
	}

	@Override
	public void stopAction() {
		isActionRun = false;
		clearAnimation();
	}
}
