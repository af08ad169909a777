package app.ar.sensor;

/**
 * Sensor-log settings: where the sensor log goes, whether it is written, whether mock fixes are
 * accepted, and how much is logged.
 */
public final class AppConfig {
    public enum LogMode {
        NONE, NMEA, ALL
    }

    public static volatile LogMode mode = LogMode.NONE;
    public static final Settings settings = new Settings();

    private AppConfig() {
    }

    public static final class Settings {
        /** Empty when the log goes to the app's external files folder. */
        public String getLogDir() {
            return Preferences.getString("set_log_dir", "");
        }

        public boolean isEnabled() {
            return Preferences.getBoolean("set_enable_sensor_log", false);
        }

        public boolean isMockAllowed() {
            return Preferences.getBoolean("set_allow_mock_location", false);
        }
    }
}
