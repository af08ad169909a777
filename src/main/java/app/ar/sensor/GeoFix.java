/*
 * Wraps a private Location, which setLocation replaces with a copy of its argument, and exposes
 * its readings through getters. Builder fills source, type and wifiCount. sourceType takes its
 * value from a Location's provider only while it is still null, and setLatLng edits the stored
 * copy in place.
 */
package app.ar.sensor;

import android.location.Location;

/**
 * A position result: an android Location plus where it came from (source, type, sourceType) and
 * how many wifi access points a network fix used.
 */
public class GeoFix {
    public String source;
    public int type;
    public String sourceType;
    /**
     * Starts as a Location with an empty provider, so the getters return zeros before setLocation
     * is called.
     */
    private Location location = new Location("");
    private int wifiCount;

    public static final class Builder {
        public String source;
        public int type;
        public int wifiCount;

        public GeoFix build() {
            GeoFix fix = new GeoFix();
            fix.source = source;
            fix.type = type;
            fix.wifiCount = wifiCount;
            return fix;
        }
    }

    public void setLocation(Location location) {
        // Copies the argument, so later changes to the caller's Location do not reach this fix.
        this.location = new Location(location);
        // A sourceType that is already set, whether by the caller or by an earlier call, is kept;
        // only null is filled.
        if (sourceType == null) {
            sourceType = location.getProvider();
        }
    }

    public void setLatLng(double latitude, double longitude) {
        location.setLatitude(latitude);
        location.setLongitude(longitude);
    }

    public long getTime() {
        return location.getTime();
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public float getSpeed() {
        return location.getSpeed();
    }

    public float getBearing() {
        return location.getBearing();
    }

    public String getProvider() {
        // A null provider is reported as the empty string, which keeps toString free of "null".
        return location.getProvider() == null ? "" : location.getProvider();
    }

    public int getWifiCount() {
        return wifiCount;
    }

    @Override
    public String toString() {
        return "GeoFix{" + getProvider() + "," + getTime() + "," + getLatitude() + "," + getLongitude() + ",acc="
                + getAccuracy() + ",src=" + source + ",type=" + type + ",sourceType=" + sourceType + ",wifi=" + wifiCount + "}";
    }
}
