/*
 * Describes a span by its speed limit in km/h, its begin and end route positions and its length,
 * and compares instances by all four.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.RoutePos;

/**
 * 此接口请勿乱动，会有JNI直接引用。
 */
public class SpeedLimitZoneInfo {
    public int speedLimitKmph;
    public RoutePos begin;
    public RoutePos end;
    public int length;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SpeedLimitZoneInfo.class != o.getClass()) {
            return false;
        }
        SpeedLimitZoneInfo that = (SpeedLimitZoneInfo) o;
        // The int fields are compared before the RoutePos fields; begin and end go through
        // RoutePos.equals, with null matching only null.
        if (speedLimitKmph != that.speedLimitKmph) {
            return false;
        }
        if (length != that.length) {
            return false;
        }
        if (begin != null ? !begin.equals(that.begin) : that.begin != null) {
            return false;
        }
        return end != null ? end.equals(that.end) : that.end == null;

    }

    @Override
    public int hashCode() {
        // The hash order (begin, end, speedLimitKmph, length) differs from the equals order but
        // covers the same fields; with both positions null, limit 60 and length 500 it is 60 * 31
        // + 500 = 2360.
        int result = begin != null ? begin.hashCode() : 0;
        result = 31 * result + (end != null ? end.hashCode() : 0);
        result = 31 * result + speedLimitKmph;
        result = 31 * result + length;
        return result;
    }
}
