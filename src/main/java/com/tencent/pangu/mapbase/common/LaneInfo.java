/*
 * Describes lane data at a route position: distance to the route end plus flag, arrow and property
 * strings, with null-aware equality and a matching 31-based hash.
 */
package com.tencent.pangu.mapbase.common;

public class LaneInfo {
    public RoutePos pos;
    public int distanceToRouteEnd;
    public String flag;
    public String arrow;
    public String property;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj || LaneInfo.class != obj.getClass()) {
            return false;
        }

        final LaneInfo info = (LaneInfo) obj;

        // The int is checked first; each reference field then follows the same null-aware pattern.
        if (this.distanceToRouteEnd != info.distanceToRouteEnd) {
            return false;
        }
        // pos compares through RoutePos.equals, and two null positions count as equal.
        if (pos != null ? !pos.equals(info.pos) : info.pos != null) {
            return false;
        }
        if (flag != null ? !flag.equals(info.flag) : info.flag != null) {
            return false;
        }
        if (arrow != null ? !arrow.equals(info.arrow) : info.arrow != null) {
            return false;
        }

        return property != null ? property.equals(info.property) : info.property == null;
    }

    @Override
    public int hashCode() {
        // A null field adds 0 at its step. With pos null, distanceToRouteEnd 5 and all strings
        // null: 0, then 5, then 155, then 4805, then 148955.
        int result = pos != null ? pos.hashCode() : 0;
        result = 31 * result + distanceToRouteEnd;
        result = 31 * result + (flag != null ? flag.hashCode() : 0);
        result = 31 * result + (arrow != null ? arrow.hashCode() : 0);
        result = 31 * result + (property != null ? property.hashCode() : 0);
        return result;
    }
}
