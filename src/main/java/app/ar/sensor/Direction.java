package app.ar.sensor;

/**
 * A heading in degrees [0, 360) with a sensor-style accuracy (3 high .. 0 unreliable); invalid
 * until first updated.
 */
public class Direction {
    public double angle = Double.NaN;
    public int accuracy = -1;
    public long time;

    public boolean isValid() {
        return !Double.isNaN(angle) && accuracy >= 0 && System.currentTimeMillis() - time < 5000L;
    }

    public void update(double angle, int accuracy) {
        this.angle = angle;
        this.accuracy = accuracy;
        this.time = System.currentTimeMillis();
    }

    public void reset() {
        angle = Double.NaN;
        accuracy = -1;
        time = 0L;
    }
}
