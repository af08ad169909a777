/*
 * Plain record of one lane entry: a route position, the distance to the route end, three strings
 * and a list of extra lane records, all public and mutable. With no constructor, every reference
 * starts null and the distance starts at 0. equals and hashCode both accept null in any field.
 */
package com.tencent.pangu.mapbase.common;

import java.util.ArrayList;

public class RawLaneInfo {
    public ArrayList<AdditionalLaneInfo> additionalLaneInfo;
    public String arrow;
    public int distanceToRouteEnd;
    public String flag;
    public RoutePos pos;
    public String property;

    /**
     * distanceToRouteEnd is compared first. Each object field then needs both sides null or equal,
     * and the list matches only with the same elements in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RawLaneInfo.class != o.getClass()) {
            return false;
        }
        RawLaneInfo that = (RawLaneInfo) o;
        if (this.distanceToRouteEnd != that.distanceToRouteEnd) {
            return false;
        }
        if (this.pos != null) {
            if (!this.pos.equals(that.pos)) {
                return false;
            }
        } else if (that.pos != null) {
            return false;
        }
        if (this.flag != null) {
            if (!this.flag.equals(that.flag)) {
                return false;
            }
        } else if (that.flag != null) {
            return false;
        }
        if (this.arrow != null) {
            if (!this.arrow.equals(that.arrow)) {
                return false;
            }
        } else if (that.arrow != null) {
            return false;
        }
        if (this.additionalLaneInfo != null) {
            if (!this.additionalLaneInfo.equals(that.additionalLaneInfo)) {
                return false;
            }
        } else if (that.additionalLaneInfo != null) {
            return false;
        }
        if (this.property != null) {
            if (this.property.equals(that.property)) {
                return true;
            }
            return false;
        } else if (that.property == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chains the fields with factor 31 in the order pos, distanceToRouteEnd, flag, arrow,
     * property, additionalLaneInfo; a null counts as 0. Example: all references null and distance
     * 10 gives 10, then 310, 9610, 297910, and finally 9235210.
     */
    @Override
    public int hashCode() {
        int i = 0;
        int hashCode;
        if (this.pos != null) {
            hashCode = this.pos.hashCode();
        } else {
            hashCode = 0;
        }
        int result = (31 * hashCode) + this.distanceToRouteEnd;
        if (this.flag != null) {
            hashCode = this.flag.hashCode();
        } else {
            hashCode = 0;
        }
        result = (31 * result) + hashCode;
        int i2 = result * 31;
        if (this.arrow != null) {
            hashCode = this.arrow.hashCode();
        } else {
            hashCode = 0;
        }
        result = i2 + hashCode;
        int i3 = result * 31;
        if (this.property != null) {
            hashCode = this.property.hashCode();
        } else {
            hashCode = 0;
        }
        result = i3 + hashCode;
        int i4 = result * 31;
        if (this.additionalLaneInfo != null) {
            i = this.additionalLaneInfo.hashCode();
        }
        return i4 + i;
    }
}
