/*
 * Wraps a platform Toast instead of a custom view. Its make builds the Toast directly and never
 * runs the base init or bind, so the base class never calls the three hooks that return null.
 */
package com.branotra.expdriver.common.util.toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class SystemToast extends IToast {

	private Toast mToast;

	private SystemToast() {
	}

	public static SystemToast create() {
		return new SystemToast();
	}

	@Override
	protected void make(Context context, String msg, int showTime) {
		// A showTime of 1 (SHOW_SHORT) gives LENGTH_SHORT, and any other value, for example 2,
		// gives LENGTH_LONG.
		mToast = Toast.makeText(context, msg, showTime == SHOW_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
	}

	@Override
	public void show() {
		if (mToast != null) {
			mToast.show();
		}
	}

	@Override
	protected LToast onCreate(Context mContext) {
		return null;
	}

	@Override
	protected View getRootView(Context context) {
		return null;
	}

	@Override
	protected TextView getMsgView(View rootView) {
		return null;
	}
}
