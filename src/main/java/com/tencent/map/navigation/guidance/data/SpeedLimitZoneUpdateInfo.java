/*
 * Holds an average speed in km/h with its status code, a coordinate, a remaining length and a
 * speed limit. Instances are equal only when all five fields match, and the coordinate is compared
 * null-safe through GeoCoordinate.equals.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.GeoCoordinate;

/**
 * 此接口请勿乱动，会有JNI直接引用。
 */
public class SpeedLimitZoneUpdateInfo {
    public int averageSpeedKmph;
    public int averageSpeedStatus;
    public GeoCoordinate coordinate;
    public int remainLength;
    public int speedLimit;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SpeedLimitZoneUpdateInfo.class != o.getClass()) {
            return false;
        }

        SpeedLimitZoneUpdateInfo that = (SpeedLimitZoneUpdateInfo) o;

        if (averageSpeedKmph != that.averageSpeedKmph) {
            return false;
        }
        if (remainLength != that.remainLength) {
            return false;
        }
        if (speedLimit != that.speedLimit) {
            return false;
        }
        if (averageSpeedStatus != that.averageSpeedStatus) {
            return false;
        }
        return coordinate != null ? coordinate.equals(that.coordinate) : that.coordinate == null;

    }

    @Override
    public int hashCode() {
        // Mixes averageSpeedKmph, remainLength, speedLimit, averageSpeedStatus and coordinate in
        // the order equals checks them; for 50, 0, 60, 1 and a null coordinate the steps give
        // 1550, 48110, 1491411 and 46233741.
        int result = averageSpeedKmph;
        result = 31 * result + remainLength;
        result = 31 * result + speedLimit;
        result = 31 * result + averageSpeedStatus;
        result = 31 * result + (coordinate != null ? coordinate.hashCode() : 0);
        return result;
    }
}
