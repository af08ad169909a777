/*
 * Extends the shared guidance update with the original position and bases equality only on that
 * point.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.PosPoint;

public class GuidanceUpdateInfo
        extends com.tencent.pangu.mapbase.common.guidance.GuidanceUpdateInfo<RouteGuidanceUpdateInfo> {
    public PosPoint originPos;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || GuidanceUpdateInfo.class != o.getClass()) {
            return false;
        }

        GuidanceUpdateInfo that = (GuidanceUpdateInfo) o;

        // Inherited base-class state plays no part here. Two instances whose originPos are both
        // null are equal and both hash to 0.
        return originPos != null ? originPos.equals(that.originPos) : that.originPos == null;
    }

    @Override
    public int hashCode() {
        int result = originPos != null ? originPos.hashCode() : 0;
        return result;
    }
}
