package app.ar.sensor;

public final class FeatureFlags {
    /** Whether raw GNSS measurements are collected (tags location records with "gnms"). */
    public static volatile boolean gnmsEnabled = false;

    private FeatureFlags() {
    }

    /** Great-circle distance in metres (haversine, earth radius 6,378,137 m). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378137.0D * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
