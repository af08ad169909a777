/*
 * Describes a single position fix: geographic and centimeter Mercator coordinates, altitude,
 * course, speed, accuracy, a source type and a timestamp. New points start with non-null
 * coordinate objects and speedAvailable 1; every other number is 0. Below API level 19, both
 * equals and hashCode fall back to Object identity, which keeps the two consistent at every level.
 */
package com.tencent.pangu.mapbase.common;

import android.os.Build;

import java.util.Objects;

public class PosPoint {
    private float alt;
    private MercatorCentimeterPos centimeterPos;
    private float course;
    private GeoCoordinate geoCoordinate;
    private float posAcc;
    private int sourceType;
    private float speed;
    private int speedAvailable;
    private long timestamp;

    public PosPoint() {
        this.geoCoordinate = new GeoCoordinate();
        this.centimeterPos = new MercatorCentimeterPos();
        this.speedAvailable = 1;
    }

    public float getAlt() {
        return this.alt;
    }

    public MercatorCentimeterPos getCentimeterPos() {
        return this.centimeterPos;
    }

    public float getCourse() {
        return this.course;
    }

    public GeoCoordinate getGeoCoordinate() {
        return this.geoCoordinate;
    }

    public float getPosAcc() {
        return this.posAcc;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public float getSpeed() {
        return this.speed;
    }

    public int getSpeedAvailable() {
        return this.speedAvailable;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setAlt(float alt) {
        this.alt = alt;
    }

    public void setCentimeterPos(MercatorCentimeterPos centimeterPos) {
        this.centimeterPos = centimeterPos;
    }

    public void setCourse(float course) {
        this.course = course;
    }

    public void setGeoCoordinate(GeoCoordinate geoCoordinate) {
        this.geoCoordinate = geoCoordinate;
    }

    public void setPosAcc(float posAcc) {
        this.posAcc = posAcc;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpeedAvailable(int speedAvailable) {
        this.speedAvailable = speedAvailable;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Floats go through Float.compare, so NaN matches NaN while 0.0f and -0.0f differ. The
     * coordinates use Objects.equals, where two nulls are equal. speedAvailable takes part in
     * neither equals nor hashCode, so points that differ only there are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || PosPoint.class != o.getClass()) {
            return false;
        }
        // java.util.Objects needs API level 19
        if (Build.VERSION.SDK_INT < 19) {
            return super.equals(o);
        }
        PosPoint posPoint = (PosPoint) o;
        if (this.timestamp == posPoint.timestamp &&
                this.sourceType == posPoint.sourceType &&
                Float.compare(posPoint.alt, this.alt) == 0 &&
                Float.compare(posPoint.course, this.course) == 0 &&
                Float.compare(posPoint.speed, this.speed) == 0 &&
                Float.compare(posPoint.posAcc, this.posAcc) == 0 &&
                Objects.equals(this.geoCoordinate, posPoint.geoCoordinate) &&
                Objects.equals(this.centimeterPos, posPoint.centimeterPos)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the same eight fields that equals compares, so equal points on API level 19 and above
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < 19) {
            return super.hashCode();
        }
        return Objects.hash(this.geoCoordinate, this.centimeterPos, Long.valueOf(this.timestamp), Integer.valueOf(this.sourceType), Float.valueOf(this.alt), Float.valueOf(this.course), Float.valueOf(this.speed), Float.valueOf(this.posAcc));
    }
}
