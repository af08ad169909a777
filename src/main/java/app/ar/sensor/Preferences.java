/*
 * Reads settings from one private shared-preferences file and falls back to the caller's default
 * whenever no app context is available.
 */
package app.ar.sensor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The location SDK's settings file ("tencent_location_sdk" shared preferences).
 */
public final class Preferences {
    private Preferences() {
    }

    /**
     * Returns null when AppContext.get() gives null, and both getters check for that before
     * reading.
     */
    static SharedPreferences get() {
        Context context = AppContext.get();
        return context == null ? null : context.getSharedPreferences("tencent_location_sdk", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = get();
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = get();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }
}
