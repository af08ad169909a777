/*
 * Describes an accessory item along the route by its type, its distance and its route position,
 * with value equality over those three fields.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.RoutePos;

public class GuidanceAccessoryInfo {
    /**
     * distanceTo and type start at 0, so two new instances with a null routePos are equal and both
     * hash to 0, since 31*(31*0+0)+0 = 0.
     */
    public int distanceTo = 0;
    public int type = 0;
    public RoutePos routePos;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || GuidanceAccessoryInfo.class != o.getClass()) {
            return false;
        }

        GuidanceAccessoryInfo that = (GuidanceAccessoryInfo) o;

        if (distanceTo != that.distanceTo) {
            return false;
        } else if (type != that.type) {
            return false;
        }
        return routePos != null ? routePos.equals(that.routePos) : that.routePos == null;
    }

    @Override
    public int hashCode() {
        int result = distanceTo;
        result = 31 * result + type;
        result = 31 * result + (routePos != null ? routePos.hashCode() : 0);
        return result;
    }
}
