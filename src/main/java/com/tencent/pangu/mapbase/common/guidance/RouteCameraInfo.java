/*
 * Value holder for a camera's route position, type and speed, compared field by field.
 */
package com.tencent.pangu.mapbase.common.guidance;

import com.tencent.pangu.mapbase.common.RoutePos;

import java.util.Objects;

/**
 * A speed camera on the route.
 */
public class RouteCameraInfo {
    /**
     * Starts as a new RoutePos rather than null.
     */
    public RoutePos routePos = new RoutePos();
    public int cameraType;
    public int speedKmph;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RouteCameraInfo that = (RouteCameraInfo) o;
        return cameraType == that.cameraType && speedKmph == that.speedKmph && Objects.equals(routePos, that.routePos);
    }

    @Override
    public int hashCode() {
        return Objects.hash(routePos, cameraType, speedKmph);
    }
}
