/*
 * Holds a current and a recommended route id and compares instances by both strings. Two nulls in
 * the same field match, and null never matches a non-null.
 */
package com.tencent.map.navigation.guidance.data;

public class RecommendRouteInfo {
    public String currentRouteid;
    public String recommendRouteid;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RecommendRouteInfo.class != o.getClass()) {
            return false;
        }

        RecommendRouteInfo that = (RecommendRouteInfo) o;

        if (currentRouteid != null ? !currentRouteid.equals(that.currentRouteid) : that.currentRouteid != null) {
            return false;
        }
        return recommendRouteid != null ? recommendRouteid.equals(that.recommendRouteid) : that.recommendRouteid == null;
    }

    @Override
    public int hashCode() {
        // Seeds with currentRouteid's hash, using 0 for null, then mixes in recommendRouteid, so
        // two null ids hash to 0.
        int result = currentRouteid != null ? currentRouteid.hashCode() : 0;
        result = 31 * result + (recommendRouteid != null ? recommendRouteid.hashCode() : 0);
        return result;
    }
}
