package com.pelnelor.visual.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a view inflated from getViewResId() and lays it over the activity's content on show().
 */
public abstract class DynamicViewProxy {

	protected Context context;
	protected View contentView;

	public DynamicViewProxy(Context context) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(getViewResId(), null);
	}

	public View getView() {
		return contentView;
	}

	/**
	 * The context must be an Activity. Adds the view over android.R.id.content the first time.
	 */
	public void show() {
		if (contentView.getParent() == null) {
			ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
			root.addView(contentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		contentView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		contentView.setVisibility(View.GONE);
	}

	public boolean isShow() {
		return contentView.getParent() != null && contentView.getVisibility() == View.VISIBLE;
	}

	protected abstract int getViewResId();
}
