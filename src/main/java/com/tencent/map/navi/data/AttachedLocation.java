/*
 * Mutable snapshot of one location fix matched to a route, filled field by field through setters
 * and read back through getters. It carries the raw fix data (time, coordinates, accuracy,
 * heading, speed, providers) plus a second coordinate pair and indices tied to a route ID. It also
 * holds remaining distance, remaining time, remaining traffic lights and a list of backup route
 * points. No setter validates or copies its input, and toString prints every field for logging.
 */
package com.tencent.map.navi.data;

import com.tencent.map.ama.data.route.BackupRoutePoint;
import java.util.ArrayList;

/**
 * 吸附到路线上的位置，回调给应用（onUpdateAttachedLocation）。
 */
public class AttachedLocation {
    /**
     * Primitive fields start at 0 and object fields at null until a setter runs; nothing records
     * which fields were actually filled.
     */
    private long time;
    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private float direction;
    private float velocity;
    private String provider;
    private String fusionProvider;
    /**
     * Held as an int, not a boolean, so callers compare it against numbers rather than true or
     * false.
     */
    private int mockGPS;
    /**
     * A plain string with no format check; it is null until setRouteID is called.
     */
    private String routeID;
    private int prePointIndex;
    private int attachedIndex;
    /**
     * Kept apart from latitude and longitude, so one object can report two positions at once;
     * setting one pair never changes the other.
     */
    private double attachedLatitude;
    private double attachedLongitude;
    private float roadDirection;
    /**
     * Plain ints with no unit conversion or range check; negative values are stored as given.
     */
    private int leftDistance;
    private int leftTime;
    private int remainTrafficLightCount;
    /**
     * The list reference is stored and returned as is, so a caller that edits the list after
     * setBackupRoutePoints changes what later readers see.
     */
    private ArrayList<BackupRoutePoint> backupRoutePoints;
    /**
     * The only field with a non-default starting value: a new object reports valid until
     * setValid(false) is called.
     */
    private boolean valid = true;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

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

    public int getMockGPS() {
        return mockGPS;
    }

    public void setMockGPS(int mockGPS) {
        this.mockGPS = mockGPS;
    }

    public String getRouteID() {
        return routeID;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }

    public int getPrePointIndex() {
        return prePointIndex;
    }

    public void setPrePointIndex(int prePointIndex) {
        this.prePointIndex = prePointIndex;
    }

    public int getAttachedIndex() {
        return attachedIndex;
    }

    public void setAttachedIndex(int attachedIndex) {
        this.attachedIndex = attachedIndex;
    }

    public double getAttachedLatitude() {
        return attachedLatitude;
    }

    public void setAttachedLatitude(double attachedLatitude) {
        this.attachedLatitude = attachedLatitude;
    }

    public double getAttachedLongitude() {
        return attachedLongitude;
    }

    public void setAttachedLongitude(double attachedLongitude) {
        this.attachedLongitude = attachedLongitude;
    }

    public float getRoadDirection() {
        return roadDirection;
    }

    public void setRoadDirection(float roadDirection) {
        this.roadDirection = roadDirection;
    }

    public int getLeftDistance() {
        return leftDistance;
    }

    public void setLeftDistance(int leftDistance) {
        this.leftDistance = leftDistance;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public int getRemainTrafficLightCount() {
        return remainTrafficLightCount;
    }

    public void setRemainTrafficLightCount(int remainTrafficLightCount) {
        this.remainTrafficLightCount = remainTrafficLightCount;
    }

    public ArrayList<BackupRoutePoint> getBackupRoutePoints() {
        return backupRoutePoints;
    }

    public void setBackupRoutePoints(ArrayList<BackupRoutePoint> backupRoutePoints) {
        this.backupRoutePoints = backupRoutePoints;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order. Null strings appear as "null", and the
        // backup point list is printed through ArrayList's own toString.
        return "AttachedLocation{" + "time=" + time + ", " + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "altitude=" + altitude + ", " + "accuracy=" + accuracy + ", " + "direction=" + direction + ", " + "velocity=" + velocity + ", " + "provider=" + provider + ", " + "fusionProvider=" + fusionProvider + ", " + "mockGPS=" + mockGPS + ", " + "routeID=" + routeID + ", " + "prePointIndex=" + prePointIndex + ", " + "attachedIndex=" + attachedIndex + ", " + "attachedLatitude=" + attachedLatitude + ", " + "attachedLongitude=" + attachedLongitude + ", " + "roadDirection=" + roadDirection + ", " + "leftDistance=" + leftDistance + ", " + "leftTime=" + leftTime + ", " + "remainTrafficLightCount=" + remainTrafficLightCount + ", " + "backupRoutePoints=" + backupRoutePoints + ", " + "valid=" + valid + "}";
    }
}
