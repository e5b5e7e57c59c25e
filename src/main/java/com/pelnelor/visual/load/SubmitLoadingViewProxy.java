/*
 * Shows a submit-progress layout with a spinning RotateView, keeping one instance per owner in a
 * static map as LoadingViewProxy does. getProxy fetches or creates the instance. show starts the
 * spin only when the base class reports the view as shown, and hide stops it. The static release
 * hides the instance and removes its entry.
 */
package com.pelnelor.visual.load;

import android.content.Context;

import com.pelnelor.visual.R;
import com.pelnelor.visual.util.DynamicViewProxy;

import java.util.HashMap;

public class SubmitLoadingViewProxy extends DynamicViewProxy {

	private static HashMap<Object, SubmitLoadingViewProxy> sLoadingViewMap = null;

	public static SubmitLoadingViewProxy getProxy(Context context) {
		return getProxy(context, context);
	}

	public static SubmitLoadingViewProxy getProxy(Object owner, Context context) {
		SubmitLoadingViewProxy result = null;
		if (sLoadingViewMap == null || !sLoadingViewMap.containsKey(owner)) {
		} else {
			result = sLoadingViewMap.get(owner);
		}
		if (result != null) {
			return result;
		} else {
			result = new SubmitLoadingViewProxy(context);
			if (sLoadingViewMap == null) {
				sLoadingViewMap = new HashMap<Object, SubmitLoadingViewProxy>();
			}
			sLoadingViewMap.put(owner, result);
		}
		return result;
	}

	public static void hide(Object owner) {
		// A null owner is skipped here, but release still looks it up, and HashMap accepts a null
		// key.
		if (sLoadingViewMap != null && owner!=null) {
			SubmitLoadingViewProxy result = sLoadingViewMap.get(owner);
			if (result != null) {
				result.hide();
			}
		}
	}

	public static void release(Object owner) {
		if (sLoadingViewMap != null) {
			SubmitLoadingViewProxy result = sLoadingViewMap.get(owner);
			if (result != null) {
				result.hide();
			}
			// Removing the entry even when no proxy was found means the next getProxy for this
			// owner always creates a new instance.
			sLoadingViewMap.remove(owner);
		}
	}

	public SubmitLoadingViewProxy(Context context) {
		super(context);
		animateView = getView().findViewById(R.id.animateView);
	}

	@Override
	protected int getViewResId() {
		return R.layout.gjj_load_submit_layout;
	}
	
	@Override
	public void show() {
		super.show();
		// Starts the animation only when isShow() confirms that the base show took effect.
		if(isShow()){
			if(animateView!=null){
				animateView.runAction();		
			}
		}

	}

	@Override
	public void hide() {
		super.hide();
		if(animateView!=null){
			animateView.stopAction();		
		}
	}
	
	/**
	 * Found once in the constructor; it is null if the layout lacks animateView, which is why show
	 * and hide both check it.
	 */
	private RotateView animateView = null;

}
