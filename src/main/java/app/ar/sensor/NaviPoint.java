package app.ar.sensor;

/**
 * A route or reference point: x is the latitude and y the longitude, as the DR engine takes them.
 */
public class NaviPoint {
    public double latitude;
    public double longitude;
    public double altitude;
    public double x;
    public double y;

    public void set(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.x = latitude;
        this.y = longitude;
    }
}
