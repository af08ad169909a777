/*
 * Euclidean distance between two plane points, computed with Math.hypot.
 */
package app.ar.sensor;

public final class PlaneGeometry {
    private PlaneGeometry() {
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }
}
