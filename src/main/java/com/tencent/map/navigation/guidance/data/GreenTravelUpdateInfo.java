/*
 * Pairs a match status with a list of per-route update items, and compares and hashes them by
 * value.
 */
package com.tencent.map.navigation.guidance.data;

import java.util.ArrayList;

public class GreenTravelUpdateInfo {
    public int matchStatus;
    public ArrayList<GreenTravelUpdateInfoItem> guidanceInfo;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || GreenTravelUpdateInfo.class != o.getClass()) {
            return false;
        }

        GreenTravelUpdateInfo that = (GreenTravelUpdateInfo) o;

        if (matchStatus != that.matchStatus) {
            return false;
        }
        // ArrayList.equals compares the sizes, then the elements in order through
        // GreenTravelUpdateInfoItem.equals. A null list equals only another null list, and an
        // empty list does not equal null.
        return guidanceInfo != null ? guidanceInfo.equals(that.guidanceInfo) : that.guidanceInfo == null;
    }

    @Override
    public int hashCode() {
        int result = matchStatus;
        result = 31 * result + (guidanceInfo != null ? guidanceInfo.hashCode() : 0);
        return result;
    }
}
