/*
 * Carries a route id, a red-light count, a distance to the next light, a route position and a
 * state code, all public and mutable, compared by value.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.RoutePos;

public class RemainRedLightInfo {
    public String routeId;
    public int remainRedLightCount = 0;
    public int distanceToNextRedLight = 0;
    public RoutePos pos;
    /**
     * state takes no part in equals or hashCode, so two instances that differ only in state
     * compare equal and hash alike.
     */
    public int state;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RemainRedLightInfo.class != o.getClass()) {
            return false;
        }

        RemainRedLightInfo that = (RemainRedLightInfo) o;

        if (remainRedLightCount != that.remainRedLightCount) {
            return false;
        }
        if (distanceToNextRedLight != that.distanceToNextRedLight) {
            return false;
        }
        if (routeId != null ? !routeId.equals(that.routeId) : that.routeId != null) {
            return false;
        }
        // pos is compared through RoutePos.equals, and a null pos equals only another null.
        return this.pos != null ? this.pos.equals(that.pos) : that.pos == null;

    }

    @Override
    public int hashCode() {
        int result = routeId != null ? routeId.hashCode() : 0;
        result = 31 * result + remainRedLightCount;
        result = 31 * result + distanceToNextRedLight;
        result = 31 * result + (pos != null ? pos.hashCode() : 0);
        return result;
    }
}
