/*
 * Holds one event point of a green-travel guidance update as plain public fields. Equality and
 * hashing cover all nine fields, so instances can be compared by value or kept in hash-based
 * collections. GreenTravelUpdateInfoItem compares its eventPoints list through this equals.
 */
package com.tencent.map.navigation.guidance.data;

public class GreenTravelEventPointItem {
    public int intersectionType;
    public String action;
    public int segmentIndex;
    public String roadName;
    public String nextRoadName;
    public float outAngle;
    public int accActionType;
    public int roadLength;
    public int distance;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || GreenTravelEventPointItem.class != o.getClass()) {
            return false;
        }

        GreenTravelEventPointItem that = (GreenTravelEventPointItem) o;

        if (intersectionType != that.intersectionType) {
            return false;
        } else if (segmentIndex != that.segmentIndex) {
            return false;
        } else if (roadLength != that.roadLength) {
            return false;
        } else if (Float.compare(that.outAngle, outAngle) != 0) {
            return false;
        } else if (accActionType != that.accActionType) {
            return false;
        } else if (distance != that.distance) {
            return false;
        } else if (action != null ? !action.equals(that.action) : that.action != null) {
            return false;
        } else if (roadName != null ? !roadName.equals(that.roadName) : that.roadName != null) {
            return false;
        }
        return nextRoadName != null ? nextRoadName.equals(that.nextRoadName) : that.nextRoadName == null;
    }

    @Override
    public int hashCode() {
        int result = intersectionType;
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + segmentIndex;
        result = 31 * result + roadLength;
        result = 31 * result + (roadName != null ? roadName.hashCode() : 0);
        result = 31 * result + (nextRoadName != null ? nextRoadName.hashCode() : 0);
        // Because -0.0f == +0.0f holds, both zeros hash to 0; equals still tells them apart, which
        // only costs a hash collision. Every NaN goes through floatToIntBits, which returns one
        // canonical value, so this agrees with Float.compare.
        result = 31 * result + (outAngle != +0.0f ? Float.floatToIntBits(outAngle) : 0);
        result = 31 * result + accActionType;
        result = 31 * result + distance;
        return result;
    }
}
