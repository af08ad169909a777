/*
 * Reports an overspeed event: the measured and limit speeds, the location, and the camera and
 * category codes. Equality covers all six fields.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.GeoCoordinate;

public class OverSpeedInfo {
    public int overSpeedType; //超速类型
    public int speedKmph; //当前速度,单位为km/h
    public int limitSpeedKmph; //限速,单位为km/h
    /**
     * GeoCoordinate.equals compares this field and its hashCode feeds the hash below, so those two
     * methods decide this part of the contract.
     */
    public GeoCoordinate coordinate;
    public int cameraType; //电子眼类型
    public int overSpeedKind; //超速种类

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || OverSpeedInfo.class != o.getClass()) {
            return false;
        }

        OverSpeedInfo that = (OverSpeedInfo) o;

        if (overSpeedType != that.overSpeedType) {
            return false;
        } else if (speedKmph != that.speedKmph) {
            return false;
        } else if (limitSpeedKmph != that.limitSpeedKmph) {
            return false;
        } else if (cameraType != that.cameraType) {
            return false;
        } else if (overSpeedKind != that.overSpeedKind) {
            return false;
        }
        // The five int fields are checked first; the coordinate comparison only runs when all of
        // them match.
        return coordinate != null ? coordinate.equals(that.coordinate) : that.coordinate == null;
    }

    @Override
    public int hashCode() {
        // Example: type 1, speed 80, limit 60, a null coordinate, camera 0 and kind 0 give
        // (((1*31+80)*31+60)*31)*31*31 = 104298291.
        int result = overSpeedType;
        result = 31 * result + speedKmph;
        result = 31 * result + limitSpeedKmph;
        result = 31 * result + (coordinate != null ? coordinate.hashCode() : 0);
        result = 31 * result + cameraType;
        result = 31 * result + overSpeedKind;
        return result;
    }
}
