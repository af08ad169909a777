/*
 * Immutable value for one dead-reckoning position: coordinates, time, accuracy, speed and bearing,
 * all set in the constructor.
 */
package app.ar.sensor;

/**
 * A dead-reckoning position from the DR engine.
 */
public class DrLocation {
    public final double latitude;
    public final double longitude;
    public final long time;
    public final double accuracy;
    public final double speed;
    public final double bearing;

    public DrLocation(double latitude, double longitude, long time, double accuracy, double speed, double bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.accuracy = accuracy;
        this.speed = speed;
        this.bearing = bearing;
    }
}
