/*
 * Mutable location sample carrying position, accuracy, heading, speed, time, provider names and a
 * set of signal and motion indicators. Each field has a plain getter and setter with no
 * validation, and toString lists every field for logging. Every field except gpsRssi starts at
 * zero or null.
 */
package com.tencent.map.navi.data;

/**
 * 一个定位点：由应用（updateLocation）或定位融合提供。
 */
public class GpsLocation {
    /**
     * Latitude and longitude are doubles, while accuracy, direction and velocity are floats, so a
     * double value needs an explicit cast before it can be passed to those float setters.
     */
    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private float direction;
    private float velocity;
    private long time;
    private String provider;
    private String fusionProvider;
    /** GPS 信号强度 0-4；应用未给出时按信号良好 */
    private int gpsRssi = 4;
    /**
     * phoneDirection is a double held separately from the float direction; setting one leaves the
     * other untouched.
     */
    private double phoneDirection;
    /**
     * These indicator fields are plain ints with no range check; each setter keeps whatever value
     * it is given.
     */
    private int motion;
    private int gpsQuality;
    private int deltaAngle;
    private int deltaSpeed;
    private int mainConfidence;
    /**
     * An int rather than a boolean, so it can hold more than two states; its getter is named
     * isMockGps.
     */
    private int mockGps;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getFusionProvider() {
        return fusionProvider;
    }

    public void setFusionProvider(String fusionProvider) {
        this.fusionProvider = fusionProvider;
    }

    public int getGpsRssi() {
        return gpsRssi;
    }

    /**
     * Accepts any int, so even 0 replaces the default of 4.
     */
    public void setGpsRssi(int gpsRssi) {
        this.gpsRssi = gpsRssi;
    }

    public double getPhoneDirection() {
        return phoneDirection;
    }

    public void setPhoneDirection(double phoneDirection) {
        this.phoneDirection = phoneDirection;
    }

    public int getMotion() {
        return motion;
    }

    public void setMotion(int motion) {
        this.motion = motion;
    }

    public int getGpsQuality() {
        return gpsQuality;
    }

    public void setGpsQuality(int gpsQuality) {
        this.gpsQuality = gpsQuality;
    }

    public int getDeltaAngle() {
        return deltaAngle;
    }

    public void setDeltaAngle(int deltaAngle) {
        this.deltaAngle = deltaAngle;
    }

    public int getDeltaSpeed() {
        return deltaSpeed;
    }

    public void setDeltaSpeed(int deltaSpeed) {
        this.deltaSpeed = deltaSpeed;
    }

    public int getMainConfidence() {
        return mainConfidence;
    }

    public void setMainConfidence(int mainConfidence) {
        this.mainConfidence = mainConfidence;
    }

    /**
     * Despite the is- prefix, this returns the stored int rather than a boolean, so callers test
     * it against a number.
     */
    public int isMockGps() {
        return mockGps;
    }

    public void setMockGps(int mockGps) {
        this.mockGps = mockGps;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, gpsRssi included, so a location built
        // without setGpsRssi prints gpsRssi=4.
        return "GpsLocation{" + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "altitude=" + altitude + ", " + "accuracy=" + accuracy + ", " + "direction=" + direction + ", " + "velocity=" + velocity + ", " + "time=" + time + ", " + "provider=" + provider + ", " + "fusionProvider=" + fusionProvider + ", " + "gpsRssi=" + gpsRssi + ", " + "phoneDirection=" + phoneDirection + ", " + "motion=" + motion + ", " + "gpsQuality=" + gpsQuality + ", " + "deltaAngle=" + deltaAngle + ", " + "deltaSpeed=" + deltaSpeed + ", " + "mainConfidence=" + mainConfidence + ", " + "mockGps=" + mockGps + "}";
    }
}
