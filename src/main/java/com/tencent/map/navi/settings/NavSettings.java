/*
 * Process-wide holder for the SDK's boolean settings in a private preferences file; it does
 * nothing until init is given a Context.
 */
package com.tencent.map.navi.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 导航设置（保存在 SDK 自己的偏好文件里）。
 */
public class NavSettings {
    private static final NavSettings INSTANCE = new NavSettings();
    /**
     * Null until init; both accessors check for that.
     */
    private SharedPreferences prefs;

    public static NavSettings getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("navisdk_settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        // Before init this returns the given default.
        return prefs != null ? prefs.getBoolean(key, def) : def;
    }

    public void putBoolean(String key, boolean value) {
        if (prefs != null) {
            // apply() writes in the background, so the change is in memory at once but may not be
            // on disk yet.
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
