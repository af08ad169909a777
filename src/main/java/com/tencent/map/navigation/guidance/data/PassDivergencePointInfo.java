/*
 * Pairs the current route id with a list of companion route ids, compared and hashed by value.
 */
package com.tencent.map.navigation.guidance.data;

import java.util.ArrayList;

public class PassDivergencePointInfo {
    public String currentRouteId;
    public ArrayList<String> companionRouteIds;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || PassDivergencePointInfo.class != o.getClass()) {
            return false;
        }

        PassDivergencePointInfo that = (PassDivergencePointInfo) o;

        if (currentRouteId != null ? !currentRouteId.equals(that.currentRouteId) : that.currentRouteId != null) {
            return false;
        }
        // List equality is ordered, so [a, b] and [b, a] differ. Duplicates count, so [a, a]
        // differs from [a]. A null list equals only another null list.
        return companionRouteIds != null ? companionRouteIds.equals(that.companionRouteIds) : that.companionRouteIds == null;
    }

    @Override
    public int hashCode() {
        // Each field contributes 0 when it is null, so an instance with both fields null hashes to
        // 0.
        int result = currentRouteId != null ? currentRouteId.hashCode() : 0;
        result = 31 * result + (companionRouteIds != null ? companionRouteIds.hashCode() : 0);
        return result;
    }
}
