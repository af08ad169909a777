/*
 * Stores and reads SharedPreferences values, choosing the typed call from the runtime type of the
 * value or the default. The two-argument forms use the file "share_data".
 */
package com.branotra.expdriver.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.branotra.expdriver.common.BaseApplication;

/**
 * SharedPreferences 工具：值的类型跟随默认值（String、Boolean、Integer、Long、Float）。
 */
public class SPUtil {

    private static final String FILE_NAME = "share_data";

    public static void put(String key, Object value) {
        put(FILE_NAME, key, value);
    }

    public static void put(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = preferences(fileName).edit();
        // Anything other than Boolean, Integer, Long or Float is stored as its toString; for
        // example, a Double 1.5 is saved as the string "1.5".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk asynchronously, while the in-memory value is visible at once.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        return get(FILE_NAME, key, defaultValue);
    }

    /**
     * The default's type picks the getter, and a null default reads a string. Reading a key stored
     * as a different type makes SharedPreferences throw ClassCastException.
     */
    public static Object get(String fileName, String key, Object defaultValue) {
        SharedPreferences sp = preferences(fileName);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    private static SharedPreferences preferences(String fileName) {
        // Each file name is a separate private preferences file of the application.
        return BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
