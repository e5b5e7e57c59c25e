/*
 * Wraps a PopupWindow inflated from a layout, full width and content height, and dims the host
 * activity window to half opacity while it is showing. Subclasses call init with a layout id,
 * which builds the focusable, outside-touchable popup and then runs initClickEvent. The show
 * methods use pop directly, so init must run first. Any dismissal triggers onPopDismiss, which
 * restores full opacity, and the context must be an Activity because setbackgroundAlpha casts it.
 */
package com.pelnelor.visual.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.pelnelor.visual.R;

public class BasePopupView implements View.OnClickListener {
	protected View contentView = null;
	protected PopupWindow pop = null;
	protected Context context = null;

	public BasePopupView(Context context) {
		this.context = context;
	}

	public void init() {
		
	}

	protected void init(int contentLayoutResId) {
		init(contentLayoutResId, R.style.anim_menu_bottom);
	}

	protected void init(int contentLayoutResId, int animationStyle) {
		initPopupView(contentLayoutResId, animationStyle);
		// Click wiring runs after the popup is built, so subclass overrides can look up views in
		// contentView.
		initClickEvent();
	}

	protected void initPopupView(int contentLayoutResId, int animationStyle) {
		contentView = LayoutInflater.from(context).inflate(contentLayoutResId,
				null);
		pop = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// The background drawable together with outside touchable lets a touch outside the popup
		// dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(animationStyle);
		pop.setFocusable(true);
		// Restoring opacity in the dismiss callback, not in hide, also covers dismissals from
		// outside touches and the back key.
		pop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				onPopDismiss();
			}
		});
	}

	protected void onPopDismiss() {
		setbackgroundAlpha(1f);
	}

	protected void initClickEvent() {
	}

	public PopupWindow getPopupWindow() {
		return pop;
	}

	@Override
	public void onClick(View v) {
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM);
	}

	public void showAtLocation(View parent, int gravity) {
		showAtLocation(parent, gravity, 0, 0);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Skipping when the popup is already showing avoids showing the window twice.
		if (!pop.isShowing()) {
			pop.showAtLocation(parent, gravity, x, y);
			setbackgroundAlpha(0.5f);
		}
	}

	public void showAsDropDown(View anchor) {
		if (!pop.isShowing()) {
			pop.showAsDropDown(anchor);
			setbackgroundAlpha(0.5f);
		}
	}

	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (!pop.isShowing()) {
			pop.showAsDropDown(anchor, xoff, yoff);
			setbackgroundAlpha(0.5f);
		}
	}

	/**
	 * Returns false before init has created pop.
	 */
	public boolean isShowing() {
		if (pop != null) {
			return pop.isShowing();
		}
		return false;
	}

	public void hide() {
		if (isShowing()) {
			pop.dismiss();
		}
	}

	public void release() {
	}

	/**
	 * The alpha applies to the whole activity window: 0.5f dims it while a popup shows and 1f
	 * restores it.
	 */
	public void setbackgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) context).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		((Activity) context).getWindow().setAttributes(lp);
	}
}
