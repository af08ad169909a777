/*
 * Singleton that answers feature-switch lookups from Preferences, falling back to a built-in
 * default for each key.
 */
package app.ar.sensor;

import java.util.HashMap;
import java.util.Map;

/**
 * Feature switches, read from Preferences; a switch nobody has set takes its default here.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Map<String, Boolean> defaults = new HashMap<>();

    private ConfigManager() {
        defaults.put("enable_nav_gps_direction", true);
        defaults.put("enable_nav_fused_direction", true);
        defaults.put("set_enable_mag_conf", false);
        defaults.put("use_wb_long_time_dr", false);
        defaults.put("enable_wifi_native_sort", true);
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        Boolean def = defaults.get(key);
        // A key with no entry in the table falls back to false. The table is filled once in the
        // constructor and only read afterwards.
        return Preferences.getBoolean(key, def != null && def);
    }
}
