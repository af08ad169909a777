/*
 * Reads a value from the SDK's private preferences file, letting the runtime type of the default
 * pick the typed getter.
 */
package navi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的偏好存储（文件 navisdk_prefs）。
 */
public class PrefsUtil {
    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("navisdk_prefs", Context.MODE_PRIVATE);
    }

    public static Object get(Context ctx, String key, Object def) {
        SharedPreferences sp = prefs(ctx);
        // An absent key returns def unchanged, even when it is null, before any typed read
        // happens.
        if (!sp.contains(key)) {
            return def;
        }
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        // Every other default, a String or null included, reads the key as a string; e.g. get(ctx,
        // "k", 5L) goes through getLong, while get(ctx, "k", null) calls getString with a null
        // default.
        return sp.getString(key, def != null ? def.toString() : null);
    }
}
