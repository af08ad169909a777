/*
 * Per-route snapshot of guidance values whose equals and hashCode cover every field. Two snapshots
 * compare equal only when all values match, including the contents of the hint type array.
 */
package com.tencent.pangu.mapbase.common.guidance;

import com.tencent.pangu.mapbase.common.MatchResult;
import com.tencent.pangu.mapbase.common.RoutePos;

import java.util.Arrays;
import java.util.Objects;

/**
 * Guidance state of one route: the matched position on it, what lies ahead and what remains.
 */
public class RouteGuidanceUpdateInfo {
    public String routeId;
    public MatchResult matchResult = new MatchResult();
    public RoutePos intersectionPos = new RoutePos();
    public int nextIntersectionType;
    public int nextIntersectionRemainDistance;
    public String nextIntersectionRoadName;
    public int closeIntersectionType;
    public int totalRemainDistance;
    public int remainSeconds;
    public int remainLightCount;
    /** Road type the position is on (main or side road, ...). */
    public int hintType;
    /** Road types the user may switch to; never null. */
    public int[] showHintType = new int[0];

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RouteGuidanceUpdateInfo that = (RouteGuidanceUpdateInfo) o;
        // The primitive fields are compared first, before the object fields. showHintType is
        // compared by content with Arrays.equals, because equals on an array would only match the
        // same array object.
        return nextIntersectionType == that.nextIntersectionType
                && nextIntersectionRemainDistance == that.nextIntersectionRemainDistance
                && closeIntersectionType == that.closeIntersectionType
                && totalRemainDistance == that.totalRemainDistance
                && remainSeconds == that.remainSeconds
                && remainLightCount == that.remainLightCount
                && hintType == that.hintType
                && Objects.equals(routeId, that.routeId)
                && Objects.equals(matchResult, that.matchResult)
                && Objects.equals(intersectionPos, that.intersectionPos)
                && Objects.equals(nextIntersectionRoadName, that.nextIntersectionRoadName)
                && Arrays.equals(showHintType, that.showHintType);
    }

    @Override
    public int hashCode() {
        // The array is kept out of Objects.hash, which would hash it by identity, and is folded in
        // afterwards by content. Example: an empty showHintType contributes Arrays.hashCode of an
        // empty array, which is 1, giving 31 * result + 1.
        int result = Objects.hash(routeId, matchResult, intersectionPos, nextIntersectionType,
                nextIntersectionRemainDistance, nextIntersectionRoadName, closeIntersectionType,
                totalRemainDistance, remainSeconds, remainLightCount, hintType);
        return 31 * result + Arrays.hashCode(showHintType);
    }
}
