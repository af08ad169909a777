/*
 * Holds one position fix as seven values set once in the constructor and exposed only through
 * getters. There are no setters, so an instance cannot change after construction.
 */
package com.tencent.map.engine.miscellaneous;

/**
 * 引擎推算的定位点（隧道等无信号时）。
 */
public class EngineGpsData {
    private long time;
    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private float direction;
    private float velocity;

    /**
     * The argument order is time, latitude, longitude, altitude, accuracy, direction, velocity.
     * Latitude and longitude are both double, so swapping them still compiles.
     */
    public EngineGpsData(long time, double latitude, double longitude, double altitude, float accuracy, float direction, float velocity) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.direction = direction;
        this.velocity = velocity;
    }

    public long getTime() { return time; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getAltitude() { return altitude; }
    public float getAccuracy() { return accuracy; }
    public float getDirection() { return direction; }
    public float getVelocity() { return velocity; }
}
