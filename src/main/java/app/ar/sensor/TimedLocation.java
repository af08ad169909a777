package app.ar.sensor;

import android.location.Location;

/**
 * A copy of a fix with the time it was taken.
 */
public class TimedLocation {
    public final Location location;
    public final long time;

    public TimedLocation(Location location) {
        this.location = new Location(location);
        this.time = location.getTime();
    }

    public TimedLocation(TimedLocation other) {
        this.location = new Location(other.location);
        this.time = other.time;
    }
}
