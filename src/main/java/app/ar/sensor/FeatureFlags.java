package app.ar.sensor;

public final class FeatureFlags {
    /** Whether raw GNSS measurements are collected (tags location records with "gnms"). */
    public static volatile boolean gnmsEnabled = false;

    private FeatureFlags() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        return navi.util.MapUtil.distanceBetween(lat1, lng1, lat2, lng2);
    }
}
