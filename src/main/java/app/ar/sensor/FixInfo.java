package app.ar.sensor;

/**
 * A fix with one value (e.g. a quality score) that LocationSmoother smooths over time.
 */
public class FixInfo {
    public final double latitude;
    public final double longitude;
    public final double accuracy;
    public final long time;
    public final double altitude;
    public final double value;
    public final int type;

    public FixInfo(double latitude, double longitude, double accuracy, long time, double altitude, double value, int type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
        this.altitude = altitude;
        this.value = value;
        this.type = type;
    }
}
