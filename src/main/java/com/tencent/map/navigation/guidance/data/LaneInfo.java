/*
 * Holds the lane data tied to one route position as four strings, and compares and hashes all five
 * fields by value.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.RoutePos;

public class LaneInfo {
    public RoutePos routePos;
    public String flag;
    public String arrow;
    public String property;
    public String recommend;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || LaneInfo.class != o.getClass()) {
            return false;
        }

        LaneInfo laneInfo = (LaneInfo) o;

        // Every field is a reference, so each check treats two nulls as equal and null against
        // non-null as unequal. Strings compare by content, and case matters.
        if (routePos != null ? !routePos.equals(laneInfo.routePos) : laneInfo.routePos != null) {
            return false;
        } else if (flag != null ? !flag.equals(laneInfo.flag) : laneInfo.flag != null) {
            return false;
        } else if (arrow != null ? !arrow.equals(laneInfo.arrow) : laneInfo.arrow != null) {
            return false;
        } else if (property != null ? !property.equals(laneInfo.property) : laneInfo.property != null) {
            return false;
        }
        return recommend != null ? recommend.equals(laneInfo.recommend) : laneInfo.recommend == null;
    }

    @Override
    public int hashCode() {
        // With all five fields null the hash is 0. Each field has its own multiplier position, so
        // moving a value from one string field to another usually changes the hash.
        int result = routePos != null ? routePos.hashCode() : 0;
        result = 31 * result + (flag != null ? flag.hashCode() : 0);
        result = 31 * result + (arrow != null ? arrow.hashCode() : 0);
        result = 31 * result + (property != null ? property.hashCode() : 0);
        result = 31 * result + (recommend != null ? recommend.hashCode() : 0);
        return result;
    }
}
