/*
 * Shows either a loading part or a result part (tip text, icon and retry button) inside a layout
 * supplied through DynamicViewProxy, keeping one instance per owner object in a static map.
 * Callers fetch an instance through getProxy and then call show with a view type, or showError.
 * show runs the base show and then updateView, which toggles the two parts, sets the tip and icon,
 * and starts or stops the RotateView. The retry button forwards clicks to the registered
 * LoadingListener, and the static release hides the instance, drops its listener and removes its
 * map entry.
 */
package com.pelnelor.visual.load;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelor.visual.R;
import com.pelnelor.visual.util.DynamicViewProxy;

import java.util.HashMap;

public class LoadingViewProxy extends DynamicViewProxy {
	public static final int VIEW_TYPE_ERROR = 0;// 加载失败
	public static final int VIEW_TYPE_NONET = 1;// 无网络
	public static final int VIEW_TYPE_LOADING = 2;// 正在加载
	public static final int VIEW_TYPE_NETERROR= 3;//网络异常
	public static final int VIEW_TYPE_USERDEFINED = 4; // 用户自定义

	/**
	 * Created lazily by the first getProxy call; entries leave only through the static release.
	 */
	private static HashMap<Object, LoadingViewProxy> sLoadingViewMap = null;

	/**
	 * The context doubles as the owner key, so release(context) is the matching cleanup.
	 */
	public static LoadingViewProxy getProxy(Context context) {
		return getProxy(context, context);
	}

	/**
	 * Returns the cached proxy for owner or builds one from context and stores it; a later call
	 * with the same owner but a different context reuses the first instance and ignores the new
	 * context.
	 */
	public static LoadingViewProxy getProxy(Object owner, Context context) {
		LoadingViewProxy result = null;
		if (sLoadingViewMap == null || !sLoadingViewMap.containsKey(owner)) {
		} else {
			result = sLoadingViewMap.get(owner);
		}
		if (result != null) {
			return result;
		} else {
			result = new LoadingViewProxy(context);
			if (sLoadingViewMap == null) {
				sLoadingViewMap = new HashMap<Object, LoadingViewProxy>();
			}
			sLoadingViewMap.put(owner, result);
		}
		return result;
	}

	/**
	 * Does nothing when no proxy was ever created for this owner.
	 */
	public static void hide(Object owner) {
		if (sLoadingViewMap != null) {
			LoadingViewProxy result = sLoadingViewMap.get(owner);
			if (result != null) {
				result.hide();
			}
		}
	}

	/**
	 * Removes the owner entry even when it held no proxy, so the next getProxy for that owner
	 * inflates a fresh view.
	 */
	public static void release(Object owner) {
		if (sLoadingViewMap != null) {
			LoadingViewProxy result = sLoadingViewMap.get(owner);
			if (result != null) {
				result.hide();
				result.release();
			}
			sLoadingViewMap.remove(owner);
		}
	}

	/**
	 * Defaults to loading, so a plain show() before any show(int) displays the spinner.
	 */
	private int mViewType = VIEW_TYPE_LOADING;
	private LoadingListener mListener = null;
	private View mResultPartView;
	private Button mBtnTryagain;
	private TextView mResultTip;
	private ImageView mResultIcon;
	private View mLoadingPartView;
	private TextView mLoadingTip;

	/**
	 * Both values persist after showError, so a later show(VIEW_TYPE_USERDEFINED) reuses the last
	 * text and icon.
	 */
	private String userdefinedText = "抱歉，加载失败";// 用户自定义文本
	private int userdefinedIcon = R.drawable.loading_error; // 用户自定义图标
	private RotateView animateView = null;

	public LoadingViewProxy(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		mResultPartView = contentView.findViewById(R.id.rl_result_part);
		mBtnTryagain = contentView.findViewById(R.id.btn_tryagain);
		mResultTip = contentView.findViewById(R.id.tv_result_tip);
		mResultIcon = contentView.findViewById(R.id.iv_result_icon);

		mLoadingPartView = contentView.findViewById(R.id.rl_loading_part);
		mLoadingTip = contentView.findViewById(R.id.tv_loading_tip);
		animateView = getView().findViewById(R.id.animateView);

		// The click only notifies the listener and does not change the display, so the listener
		// decides what to show next; after release it does nothing.
		mBtnTryagain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.loading();
				}
			}
		});
	}

	@Override
	protected int getViewResId() {
		return R.layout.gjj_load_layout;
	}

	public void showError(String text, int icon){
		userdefinedText = text;
		userdefinedIcon = icon;
		show(VIEW_TYPE_USERDEFINED);
	}

	/**
	 * Keeps the icon from an earlier showError(text, icon) call, or the default error icon if none
	 * was given.
	 */
	public void showError(String text){
		userdefinedText = text;
		show(VIEW_TYPE_USERDEFINED);
	}

	public void show(int viewType) {
		mViewType = viewType;
		show();
	}

	@Override
	public void show() {
		super.show();
		updateView();
	}

	@Override
	public void hide() {
		super.hide();
		if(animateView!=null){
			animateView.stopAction();		
		}
	}

	public void release() {
		mListener = null;
	}

	public LoadingViewProxy setLoadingListener(LoadingListener listener) {
		mListener = listener;
		return this;
	}

	/**
	 * A view type outside 0 to 4 leaves visibility, text and animation unchanged, though the icon
	 * is still reset below.
	 */
	private void updateView() {
		if (mViewType == VIEW_TYPE_ERROR) {// 加载失败
			mResultPartView.setVisibility(View.VISIBLE);
			mLoadingPartView.setVisibility(View.GONE);
			mResultTip.setText("加载失败，请稍后再试");
			animateView.stopAction();
		} else if (mViewType == VIEW_TYPE_NONET) {// 无网络
			mResultPartView.setVisibility(View.VISIBLE);
			mLoadingPartView.setVisibility(View.GONE);
			mResultTip.setText("当前无网络，请稍后再试");
			animateView.stopAction();
		} else if (mViewType == VIEW_TYPE_LOADING) {// 正在加载
			mResultPartView.setVisibility(View.GONE);
			mLoadingPartView.setVisibility(View.VISIBLE);
			animateView.runAction();
		} else if (mViewType == VIEW_TYPE_NETERROR) {// 网络异常
			mResultPartView.setVisibility(View.VISIBLE);
			mLoadingPartView.setVisibility(View.GONE);
			mResultTip.setText("加载失败，请稍后再试");
			animateView.stopAction();
		} else if (mViewType == VIEW_TYPE_USERDEFINED) {// 用户自定义文本及图标

			mResultPartView.setVisibility(View.VISIBLE);
			mLoadingPartView.setVisibility(View.GONE);
			mResultTip.setText(userdefinedText);
			mResultIcon.setImageResource(userdefinedIcon);
			animateView.stopAction();
		}

		// Example: showError("x", someIcon) followed by show(VIEW_TYPE_ERROR) puts the default
		// error icon back, so a custom icon never lingers on built-in types.
		if(mViewType != VIEW_TYPE_USERDEFINED){
			mResultIcon.setImageResource(R.drawable.loading_error);
		}
	}

	/**
	 * Called when the retry button is clicked.
	 */
	public interface LoadingListener {
		public void loading();
	}

}
