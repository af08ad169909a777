/*
 * Projects geographic coordinates onto spherical Web Mercator metres and back, and measures
 * straight distances on that plane.
 */
package com.tencent.map.navi.animation.projection;

import com.tencent.map.navi.animation.model.MercatorPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Web Mercator projection between LatLng and MercatorPoint (metres, y southwards).
 */
public class Projector {
    private static final double EARTH_RADIUS = 6378137.0D;
    private static final double MAX_LATITUDE = 85.05112878D;

    public MercatorPoint toMercator(LatLng latLng) {
        // Latitude is clamped to ±85.05112878°, where the square Mercator world ends; at ±90° tan
        // would reach infinity and so would the log.
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latLng.latitude));
        double x = EARTH_RADIUS * Math.toRadians(latLng.longitude);
        // y is negated so the north is negative, matching the southward axis; latitude 0 gives 0,
        // latitude 45° gives about -5,621,521 m.
        double y = -EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
        return new MercatorPoint(x, y);
    }

    public LatLng toLatLng(MercatorPoint point) {
        double lng = Math.toDegrees(point.x / EARTH_RADIUS);
        // 2·atan(e^(-y/R)) − π/2 undoes the log-tan step, so y = 0 maps back to latitude 0.
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(-point.y / EARTH_RADIUS)) - Math.PI / 2);
        return new LatLng(lat, lng);
    }

    /** Length of the segment on the projected plane. */
    public double distance(LatLng a, LatLng b) {
        MercatorPoint p = toMercator(a);
        MercatorPoint q = toMercator(b);
        return Math.hypot(q.x - p.x, q.y - p.y);
    }
}
