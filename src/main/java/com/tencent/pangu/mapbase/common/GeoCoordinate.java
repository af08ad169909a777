/*
 * Mutable latitude/longitude value whose equality and hash both come from the two doubles, so it
 * can key a hash map as long as it is not changed while stored.
 */
package com.tencent.pangu.mapbase.common;

/**
 * A latitude/longitude pair in degrees.
 */
public class GeoCoordinate {
    private double lat;
    private double lng;

    public GeoCoordinate() {
    }

    public GeoCoordinate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Matches subclasses too (RoutePos compares its own field first and then calls this).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GeoCoordinate)) {
            return false;
        }
        GeoCoordinate that = (GeoCoordinate) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal objects hash alike.
        return Double.compare(lat, that.lat) == 0 && Double.compare(lng, that.lng) == 0;
    }

    @Override
    public int hashCode() {
        // Example: lat 1.0, lng 0.0 gives 31 * Double.hashCode(1.0) + 0.
        return 31 * Double.hashCode(lat) + Double.hashCode(lng);
    }

    @Override
    public String toString() {
        return "GeoCoordinate{lat=" + lat + ", lng=" + lng + "}";
    }
}
