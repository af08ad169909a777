/*
 * Describes an event along a route segment: start and end coordinate indexes and points, shape
 * type, speed in km/h, pass time, length and road condition. All fields start at 0 or null,
 * because no constructor sets them. equals and hashCode use all nine fields. Below API level 19
 * both fall back to Object identity, so they stay consistent.
 */
package com.tencent.pangu.mapbase.common;

import android.os.Build;

import java.util.Objects;

public class RouteEvent {
    private int coorEnd;
    private int coorStart;
    private GeoCoordinate endPoint;
    private int length;
    private int passTime;
    private int roadCond;
    private int shapeType;
    private int speedKmph;
    private GeoCoordinate startPoint;

    public int getCoorEnd() {
        return this.coorEnd;
    }

    public int getCoorStart() {
        return this.coorStart;
    }

    public GeoCoordinate getEndPoint() {
        return this.endPoint;
    }

    public int getLength() {
        return this.length;
    }

    public int getPassTime() {
        return this.passTime;
    }

    public int getRoadCond() {
        return this.roadCond;
    }

    public int getShapeType() {
        return this.shapeType;
    }

    public int getSpeedKmph() {
        return this.speedKmph;
    }

    public GeoCoordinate getStartPoint() {
        return this.startPoint;
    }

    public void setCoorEnd(int coorEnd) {
        this.coorEnd = coorEnd;
    }

    public void setCoorStart(int coorStart) {
        this.coorStart = coorStart;
    }

    public void setEndPoint(GeoCoordinate endPoint) {
        this.endPoint = endPoint;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setPassTime(int passTime) {
        this.passTime = passTime;
    }

    public void setRoadCond(int roadCond) {
        this.roadCond = roadCond;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setSpeedKmph(int speedKmph) {
        this.speedKmph = speedKmph;
    }

    public void setStartPoint(GeoCoordinate startPoint) {
        this.startPoint = startPoint;
    }

    /**
     * The seven int fields are compared first, so events that differ in any of them return false
     * without touching the GeoCoordinate endpoints. The endpoints then compare through
     * Objects.equals, where two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RouteEvent.class != o.getClass()) {
            return false;
        }
        // java.util.Objects needs API level 19
        if (Build.VERSION.SDK_INT < 19) {
            return super.equals(o);
        }
        RouteEvent that = (RouteEvent) o;
        if (this.coorStart != that.coorStart) {
            return false;
        }
        if (this.coorEnd != that.coorEnd) {
            return false;
        }
        if (this.shapeType != that.shapeType) {
            return false;
        }
        if (this.speedKmph != that.speedKmph) {
            return false;
        }
        if (this.passTime != that.passTime) {
            return false;
        }
        if (this.length != that.length) {
            return false;
        }
        if (this.roadCond != that.roadCond) {
            return false;
        }
        if (Objects.equals(this.startPoint, that.startPoint) && Objects.equals(this.endPoint, that.endPoint)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < 19) {
            return super.hashCode();
        }
        // Objects.hash starts at 1 and, for each array element in turn, multiplies by 31 and adds
        // that element's hash, with null adding 0. Changing the array order changes the value, but
        // equal events still hash alike.
        return Objects.hash(new Object[]{this.startPoint, this.endPoint, Integer.valueOf(this.coorStart), Integer.valueOf(this.coorEnd), Integer.valueOf(this.shapeType), Integer.valueOf(this.speedKmph), Integer.valueOf(this.passTime), Integer.valueOf(this.length), Integer.valueOf(this.roadCond)});
    }
}
