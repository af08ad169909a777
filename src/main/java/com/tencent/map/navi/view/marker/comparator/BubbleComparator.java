/*
 * Compares two bubbles by their formatted time text, by distance plus traffic-light text, and by
 * anchor with opening side, so different numbers that round to the same text count as the same.
 */
package com.tencent.map.navi.view.marker.comparator;

import com.tencent.map.navi.view.marker.data.BubbleData;

/**
 * Whether a new bubble shows the same thing as the last one (nulls equal only nulls).
 */
public final class BubbleComparator {
    private BubbleComparator() {
    }

    public static boolean isSameTime(BubbleData a, BubbleData b) {
        return a == null ? b == null : b != null && a.getTimeText().equals(b.getTimeText());
    }

    public static boolean isSameDistance(BubbleData a, BubbleData b) {
        return a == null ? b == null : b != null && a.getDistanceText().equals(b.getDistanceText())
                && a.getTrafficText().equals(b.getTrafficText());
    }

    public static boolean isSamePosition(BubbleData a, BubbleData b) {
        if (a == null || b == null || a.point == null || b.point == null) {
            // Reached when a bubble or its point is null: equal only if both bubbles are null, or
            // both exist with null points.
            return a == b || (a != null && b != null && a.point == b.point);
        }
        return a.point.position == b.point.position && a.point.latlng.equals(b.point.latlng);
    }
}
