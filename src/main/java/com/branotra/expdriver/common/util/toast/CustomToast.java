/*
 * Builds a toast whose content is inflated from a layout resource, with the message written into a
 * TextView found by id inside it; IToast.make calls the three hooks below in order.
 */
package com.branotra.expdriver.common.util.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

final class CustomToast extends IToast {

	private int mContentLayout;

	private int mMsgView;

	private CustomToast() {

	}

	public CustomToast(int mContentLayout, int mMsgView) {
		this.mContentLayout = mContentLayout;
		this.mMsgView = mMsgView;
	}

	@Override
	protected LToast onCreate(Context mContext) {
		return new LToast(mContext);
	}

	@Override
	protected View getRootView(Context context) {
		// Inflated with no parent because IToast.bind hands the view to LToast.setContentView
		// instead of attaching it to a hierarchy.
		return LayoutInflater.from(context).inflate(mContentLayout, null);
	}

	@Override
	protected TextView getMsgView(View rootView) {

		return (TextView) rootView.findViewById(mMsgView);
	}
}
