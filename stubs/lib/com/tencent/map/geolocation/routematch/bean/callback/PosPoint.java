// Stand-in for the route matcher's PosPoint (location SDK's route matcher, not served): one
// position as the matcher reports it.
package com.tencent.map.geolocation.routematch.bean.callback;

import android.graphics.Point;
import android.util.Pair;

public final class PosPoint {
    private final Pair<Double, Double> gcj02Pos;
    private final Point centMeterPos;
    private final float alt;
    private final float course;
    private final float posAcc;
    private final float speed;
    private final int speedAvailable;
    private final int sourceType;
    private final long timestamp;

    /**
     * @param speedKmh ground speed, km/h
     * @param sourceType 0 for a satellite fix, 1 for any other source
     */
    public PosPoint(double latitude, double longitude, float alt, float course, float posAcc,
                    float speedKmh, boolean speedAvailable, int sourceType, long timestamp) {
        this.gcj02Pos = new Pair<>(longitude, latitude);
        this.centMeterPos = toMercatorCentimetres(latitude, longitude);
        this.alt = alt;
        this.course = course;
        this.posAcc = posAcc;
        this.speed = speedKmh;
        this.speedAvailable = speedAvailable ? 1 : 0;
        this.sourceType = sourceType;
        this.timestamp = timestamp;
    }

    /** The coordinate as (longitude, latitude). */
    public Pair<Double, Double> getGcj02Pos() {
        return gcj02Pos;
    }

    /** Web Mercator position in centimetres. */
    public Point getCentMeterPos() {
        return centMeterPos;
    }

    public float getAlt() {
        return alt;
    }

    public float getCourse() {
        return course;
    }

    public float getPosAcc() {
        return posAcc;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSpeedAvailable() {
        return speedAvailable;
    }

    public int getSourceType() {
        return sourceType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    private static Point toMercatorCentimetres(double latitude, double longitude) {
        double half = 20037508.34;
        double x = longitude * half / 180d;
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double y = Math.log(Math.tan((90d + lat) * Math.PI / 360d)) / (Math.PI / 180d) * half / 180d;
        return new Point((int) Math.round(x * 100d), (int) Math.round(y * 100d));
    }
}
