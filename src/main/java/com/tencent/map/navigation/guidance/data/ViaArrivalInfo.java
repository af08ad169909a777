/*
 * Pairs a segment index with a route position and compares instances by both.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.RoutePos;

/**
 * 此接口请勿乱动，会有JNI直接引用。
 */
public class ViaArrivalInfo {
    public int segmentIndex;
    public RoutePos routePos;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ViaArrivalInfo.class != o.getClass()) {
            return false;
        }

        ViaArrivalInfo that = (ViaArrivalInfo) o;

        if (segmentIndex != that.segmentIndex) {
            return false;
        }
        // routePos equality goes through RoutePos.equals, with null matching only null.
        return routePos != null ? routePos.equals(that.routePos) : that.routePos == null;

    }

    @Override
    public int hashCode() {
        // For segmentIndex 1 and a null routePos the hash is 1 * 31 + 0 = 31.
        int result = segmentIndex;
        result = 31 * result + (routePos != null ? routePos.hashCode() : 0);
        return result;
    }
}
