/*
 * Holds one position fix as plain mutable fields. set overwrites all eight fields at once, and
 * reset puts every field back to zero, so one instance can be refilled without allocating a new
 * one.
 */
package app.ar.sensor;

/**
 * A fix in local plane coordinates (x, y in metres from the projection reference).
 */
public class GpsFix {
    public long time;
    public int type;
    public double x;
    public double y;
    public double altitude;
    public double accuracy;
    public double speed;
    public double bearing;

    public GpsFix() {
    }

    public GpsFix(long time, int type, double x, double y, double altitude, double accuracy, double speed, double bearing) {
        set(time, type, x, y, altitude, accuracy, speed, bearing);
    }

    /**
     * Both the eight-argument constructor and reset go through this method, so a field added to
     * the class must be added here to be set or cleared.
     */
    public void set(long time, int type, double x, double y, double altitude, double accuracy, double speed, double bearing) {
        this.time = time;
        this.type = type;
        this.x = x;
        this.y = y;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.speed = speed;
        this.bearing = bearing;
    }

    public void reset() {
        set(0L, 0, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
    }
}
