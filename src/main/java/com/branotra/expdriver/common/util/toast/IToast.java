/*
 * Base for toasts built in two phases: make stores the context, message and duration, then init
 * calls the subclass hooks onCreate, getRootView and getMsgView in that order, and bind gives the
 * root view and duration to the LToast. Before make runs, targetToast and mContext are null, so
 * show does nothing. Subclasses may override make and show and skip the hooks entirely.
 */
package com.branotra.expdriver.common.util.toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class IToast {

	@Retention(RetentionPolicy.SOURCE)
	public @interface ToastType {
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface ToastTime {
	}

	public static final int TYPE_DEFAULT = 1;

	public static final int TYPE_ERROR = 3;

	public static final int TYPE_SUCCESS = 5;

	public static final int TYPE_PROMPT = 7;

	public static final int SHOW_SHORT = 1;

	public static final int SHOW_LONE = 2;

	private Context mContext;

	private LToast targetToast;

	private TextView tvMsg;

	private String mMsg;

	private int showTime;

	private View rootView;

	/**
	 * LToast 创建方式（工厂方式？）
	 * 
	 * @param mContext
	 * @return
	 */
	protected abstract LToast onCreate(Context mContext);

	/**
	 * 根节点创建
	 * 
	 * @param context
	 * @return
	 */
	protected abstract View getRootView(Context context);

	/**
	 * 设置 msgView
	 * 
	 * @param rootView
	 */
	protected abstract TextView getMsgView(View rootView);

	/**
	 * 保存参数并构建 toast
	 * 
	 * @param context
	 * @param msg
	 * @param showTime
	 */
	protected void make(Context context, String msg, int showTime) {
		// These fields must be set before init, which reads mContext and mMsg.
		this.mContext = context;
		this.mMsg = msg;
		this.showTime = showTime;

		init();
		bind();
	}

	/**
	 * 初始化
	 */
	private void init() {
		targetToast = onCreate(mContext);
		rootView = getRootView(mContext);
		// The hook must return a non-null view, since setText on a null result throws
		// NullPointerException.
		tvMsg = getMsgView(rootView);
		tvMsg.setText(mMsg);
	}

	private void bind() {
		targetToast.setContentView(rootView);
		// The raw showTime value goes to LToast unchanged, unlike SystemToast, which maps it to a
		// platform constant.
		targetToast.setDuration(showTime);
	}

	public void show() {
		// Covers a toast whose make was never called.
		if (isNull(targetToast)) {
			return;
		}
		if (isNull(mContext)) {
			return;
		}
		targetToast.show();
	}

	/**
	 * 判断对象是否为空
	 * 
	 * @param target
	 * @return
	 */
	public boolean isNull(Object target) {
		return target == null;
	}

}
