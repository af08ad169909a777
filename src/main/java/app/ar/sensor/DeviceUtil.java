package app.ar.sensor;

import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** A random id made once and kept in Preferences, for devices without a usable id. */
    public static synchronized String generateDeviceId() {
        SharedPreferences prefs = Preferences.get();
        String id = prefs == null ? null : prefs.getString("generated_device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            if (prefs != null) {
                prefs.edit().putString("generated_device_id", id).apply();
            }
        }
        return id;
    }
}
