/*
 * Writes the release-build setting, turning debug_log off in the shared NavSettings.
 */
package com.tencent.map.navi.settings;

import android.content.Context;

/**
 * 发布构建的默认导航设置：每次导航开始与结束时写回。
 */
public class NavPrefs {
    private final Context context;

    public NavPrefs(Context context) {
        this.context = context;
    }

    public void apply() {
        // init must come first, because putBoolean does nothing while the preferences are unset.
        NavSettings.getInstance().init(context);
        NavSettings.getInstance().putBoolean("debug_log", false);
    }
}
