package app.ar.sensor;

/**
 * Local plane coordinates in metres (x east, y north) by equirectangular projection. A saved state
 * {latitude, longitude, x, y} ties a geographic point to its plane position; project places
 * another point relative to it. result is a shared scratch point.
 */
public final class LocalProjection {
    private static final double EARTH_RADIUS = 6378137.0D;

    public static final class Point {
        public double x;
        public double y;
    }

    public static final Point result = new Point();

    private LocalProjection() {
    }

    public static void save(double[] state, double latitude, double longitude, double x, double y) {
        state[0] = latitude;
        state[1] = longitude;
        state[2] = x;
        state[3] = y;
    }

    public static void project(Point out, double latitude, double longitude, double[] state) {
        double dLat = Math.toRadians(latitude - state[0]);
        double dLng = Math.toRadians(longitude - state[1]);
        out.x = state[2] + dLng * EARTH_RADIUS * Math.cos(Math.toRadians((latitude + state[0]) / 2));
        out.y = state[3] + dLat * EARTH_RADIUS;
    }
}
