package app.ar.sensor;

import java.io.File;
import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** Euclidean length of a 3-axis sample. */
    public static double magnitude(float[] v) {
        double sum = 0.0D;
        for (float f : v) {
            sum += (double) f * f;
        }
        return Math.sqrt(sum);
    }

    /** Signed difference a - b of two headings in degrees, folded into (-180, 180]. */
    public static double angleDelta(double a, double b) {
        double d = (a - b) % 360.0D;
        if (d > 180.0D) {
            d -= 360.0D;
        } else if (d <= -180.0D) {
            d += 360.0D;
        }
        return d;
    }

    /** The folder name under parent, created if missing. */
    public static File ensureDir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
