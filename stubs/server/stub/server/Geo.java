// Stand-in for the app's backend API: distance and placement helpers for the order pool.
package stub.server;

final class Geo {
    static final double EARTH_RADIUS_M = 6_371_000;

    private Geo() {}

    /** Great-circle (haversine) distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The point {lat, lng} reached from (lat, lng) going km kilometres towards bearing degrees. */
    static double[] offset(double lat, double lng, double bearingDeg, double km) {
        double b = Math.toRadians(bearingDeg);
        double dLat = km * Math.cos(b) / 111.32;
        double dLng = km * Math.sin(b) / (111.32 * Math.cos(Math.toRadians(lat)));
        return new double[]{lat + dLat, lng + dLng};
    }

    /** A district name after the compass direction from the centre, e.g. "东北区". */
    static String district(double bearingDeg) {
        String[] names = {"北区", "东北区", "东区", "东南区", "南区", "西南区", "西区", "西北区"};
        return names[(int) Math.round(((bearingDeg % 360) + 360) % 360 / 45) % 8];
    }
}
