/*
 * Carries one route's green-travel progress: the route id, the map-matching result, the remaining
 * distances and its event points. Equality and hashing cover all five fields.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.MatchResult;

import java.util.ArrayList;

public class GreenTravelUpdateInfoItem {
    public String routeId;
    public MatchResult matchResult;
    public int totalDistanceLeft;
    public int distanceToShapePoint;
    public ArrayList<GreenTravelEventPointItem> eventPoints;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || GreenTravelUpdateInfoItem.class != o.getClass()) {
            return false;
        }

        GreenTravelUpdateInfoItem that = (GreenTravelUpdateInfoItem) o;

        if (totalDistanceLeft != that.totalDistanceLeft) {
            return false;
        } else if (distanceToShapePoint != that.distanceToShapePoint) {
            return false;
        } else if (routeId != null ? !routeId.equals(that.routeId) : that.routeId != null) {
            return false;
        } else if (matchResult != null ? !matchResult.equals(that.matchResult) : that.matchResult != null) {
            return false;
        }
        // Event points must match one by one in list order; the same points in a different order
        // make the items unequal.
        return eventPoints != null ? eventPoints.equals(that.eventPoints) : that.eventPoints == null;
    }

    @Override
    public int hashCode() {
        int result = routeId != null ? routeId.hashCode() : 0;
        result = 31 * result + (matchResult != null ? matchResult.hashCode() : 0);
        result = 31 * result + totalDistanceLeft;
        result = 31 * result + distanceToShapePoint;
        result = 31 * result + (eventPoints != null ? eventPoints.hashCode() : 0);
        return result;
    }
}
