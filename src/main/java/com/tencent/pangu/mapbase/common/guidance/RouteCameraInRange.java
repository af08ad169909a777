package com.tencent.pangu.mapbase.common.guidance;

/**
 * A camera now within range ahead; index points into the route's camera list as last set by the
 * engine's camera refresh.
 */
public class RouteCameraInRange {
    public int index;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RouteCameraInRange that = (RouteCameraInRange) o;
        return index == that.index;
    }

    @Override
    public int hashCode() {
        return index;
    }
}
