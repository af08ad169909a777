// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar), which no registry serves. It hands every call on to the
// served ImmersionBar 3.2.2 (com.gyf.immersionbar), which has the same builder methods.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {

    private final Activity mActivity;
    private com.gyf.immersionbar.ImmersionBar mBar;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    // 3.2.2 is reached only when a setting is made, so destroy() after onDestroy touches nothing.
    private com.gyf.immersionbar.ImmersionBar bar() {
        if (mBar == null) mBar = com.gyf.immersionbar.ImmersionBar.with(mActivity);
        return mBar;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        bar().statusBarDarkFont(isDarkFont);
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon) {
        bar().navigationBarDarkIcon(isDarkIcon);
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColor) {
        bar().statusBarColor(statusBarColor);
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColor) {
        bar().navigationBarColor(navigationBarColor);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        bar().fitsSystemWindows(fits);
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        bar().hideBar(barHide.target);
        return this;
    }

    public void init() {
        bar().init();
    }

    // 2.x kept per-activity state that callers released here. 3.2.2 keeps it in a headless fragment of the activity and
    // releases it when that fragment's view is destroyed with the activity, so there is nothing left to do.
    public void destroy() {
    }
}
