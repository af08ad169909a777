/*
 * Ties a route position to a station uid string and an int type. Instances are compared by all
 * three, with nulls matching only nulls.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.RoutePos;

public class StationInfo {
    public RoutePos routePos;
    public String stationUid;
    public int diType;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || StationInfo.class != o.getClass()) {
            return false;
        }

        StationInfo that = (StationInfo) o;

        if (diType != that.diType) {
            return false;
        }
        if (routePos != null ? !routePos.equals(that.routePos) : that.routePos != null) {
            return false;
        }
        return stationUid != null ? stationUid.equals(that.stationUid) : that.stationUid == null;

    }

    @Override
    public int hashCode() {
        // Seeds with routePos's hash, then mixes in stationUid and then diType; with both
        // references null and diType 2 the hash is (0 * 31 + 0) * 31 + 2 = 2.
        int result = routePos != null ? routePos.hashCode() : 0;
        result = 31 * result + (stationUid != null ? stationUid.hashCode() : 0);
        result = 31 * result + diType;
        return result;
    }
}
