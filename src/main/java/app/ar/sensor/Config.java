package app.ar.sensor;

public final class Config {
    private Config() {
    }

    /** How long a satellite fix counts as current: 10 s, or the "set_gps_timeout_ms" setting. */
    public static long getGpsTimeout() {
        try {
            return Long.parseLong(Preferences.getString("set_gps_timeout_ms", "10000"));
        } catch (NumberFormatException e) {
            return 10000L;
        }
    }
}
