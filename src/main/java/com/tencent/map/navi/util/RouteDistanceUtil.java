/*
 * Distance and time along a route's point string, measured from an attached position: a point
 * index plus the matched coordinate near it. length sums point-to-point distances, alongFrom
 * builds on it to measure forward or backward from the attached position, and the two estimate
 * methods weight each segment's or traffic item's time by the share of its length that lies
 * between the attached position and endIdx. All distances come from MapUtil.distanceBetween.
 */
package com.tencent.map.navi.util;

import com.tencent.map.ama.data.route.SegmentTime;
import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

import navi.util.MapUtil;

/**
 * 沿路线的距离与时间：从吸附点（点序号 + 吸附坐标）量到点串中的某一点。
 */
public class RouteDistanceUtil {
    /** 没有路况时按 40 公里/小时估算 */
    public static final double DEFAULT_SPEED = 40 / 3.6;

    /** 点串 [from, to] 的长度（米） */
    public static double length(ArrayList<LatLng> points, int from, int to) {
        double sum = 0;
        // Sums the legs i to i+1 for i from max(from, 0) up to to - 1, stopping at the last point;
        // from 1 to 3 adds the legs 1-2 and 2-3, and from at or past to gives 0.
        for (int i = Math.max(from, 0); i < to && i + 1 < points.size(); i++) {
            sum += distance(points.get(i), points.get(i + 1));
        }
        return sum;
    }

    /** 从吸附点沿路线到第 index 个点的距离（米）；已过该点时为负 */
    public static double alongFrom(ArrayList<LatLng> points, int attachedIndex, LatLng attached, int index) {
        if (points == null || points.isEmpty()) {
            return 0;
        }
        int last = points.size() - 1;
        // index is capped at the last point but not raised to 0.
        index = Math.min(index, last);
        attachedIndex = Math.max(0, Math.min(attachedIndex, last));
        if (attached == null) {
            // A null matched coordinate counts as standing on the attached point itself.
            attached = points.get(attachedIndex);
        }
        // At or behind the attached point the result is negative: the gap back to
        // points[attachedIndex] plus the length from index to attachedIndex. With index equal to
        // attachedIndex it is just minus that gap.
        if (index <= attachedIndex) {
            return -(distance(points.get(attachedIndex), attached) + length(points, index, attachedIndex));
        }
        // Ahead, it is the gap to the next point plus the length onward: attachedIndex 2 and index
        // 5 give the distance from the attached coordinate to point 3 plus length from 3 to 5.
        return distance(attached, points.get(Math.min(attachedIndex + 1, last))) + length(points, attachedIndex + 1, index);
    }

    static double distance(LatLng a, LatLng b) {
        return MapUtil.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    public static int distanceToIndex(ArrayList<LatLng> points, NavAttachedPoint attached, int index) {
        if (attached == null) {
            // With no attached point the distance is taken from the first point of the list.
            return (int) length(points, 0, index);
        }
        return (int) Math.round(alongFrom(points, attached.prePointIndex, attached.attachedLocation, index));
    }

    public static int distanceToPoint(ArrayList<LatLng> points, NavAttachedPoint attached, int pointIndex, LatLng point) {
        int toIndex = distanceToIndex(points, attached, pointIndex);
        // The straight-line gap from points[pointIndex] to point is added, truncated to an int,
        // only when pointIndex is within the list; the sum can be negative once pointIndex is
        // behind.
        if (point != null && points != null && pointIndex >= 0 && pointIndex < points.size()) {
            toIndex += (int) distance(points.get(pointIndex), point);
        }
        return toIndex;
    }

    /** 按路段通行时间估算从吸附点到 endIdx 的秒数：每段按覆盖长度的比例计 */
    public static double estimateSecondsBySegments(ArrayList<SegmentTime> segments, ArrayList<LatLng> points, int pointIndex,
                                                   LatLng matched, int endIdx) {
        if (segments == null || segments.isEmpty() || points == null) {
            // Without segment times this falls back to the default speed, since no traffic items
            // are passed.
            return estimateSecondsByTrafficItems(null, points, pointIndex, matched, endIdx);
        }
        double seconds = 0;
        for (int i = 0; i < segments.size(); i++) {
            int from = segments.get(i).segmentIndex;
            // Each segment runs from its own segmentIndex to the next segment's start, and the
            // last one to the final point.
            int to = i + 1 < segments.size() ? segments.get(i + 1).segmentIndex : points.size() - 1;
            seconds += portion(points, from, to, pointIndex, matched, endIdx) * segments.get(i).trafficTime;
        }
        return seconds;
    }

    /** 按路况段的时间估算；没有路况段时按默认车速 */
    public static double estimateSecondsByTrafficItems(ArrayList<TrafficItem> items, ArrayList<LatLng> points, int pointIndex,
                                                       LatLng matched, int endIdx) {
        // Fewer than two points have no length, so the estimate is 0.
        if (points == null || points.size() < 2) {
            return 0;
        }
        if (items == null || items.isEmpty()) {
            // A negative distance, when endIdx is already behind, is held at 0. At the default
            // speed of about 11.11 m/s, 1000 m gives 90 seconds.
            return Math.max(0, alongFrom(points, pointIndex, matched, endIdx)) / DEFAULT_SPEED;
        }
        double seconds = 0;
        for (TrafficItem item : items) {
            double p = portion(points, item.getFromIndex(), item.getToIndex(), pointIndex, matched, endIdx);
            // A time of zero or less is replaced by the item's length at the default speed.
            double time = item.getTime() > 0 ? item.getTime() : length(points, item.getFromIndex(), item.getToIndex()) / DEFAULT_SPEED;
            seconds += p * time;
        }
        return seconds;
    }

    /** [from, to] 段落在吸附点到 endIdx 之间的长度占该段的比例 */
    private static double portion(ArrayList<LatLng> points, int from, int to, int pointIndex, LatLng matched, int endIdx) {
        double total = length(points, from, to);
        // The share is 0 when the stretch has no length, ends at or before pointIndex, or starts
        // at or after endIdx.
        if (total <= 0 || to <= pointIndex || from >= endIdx) {
            return 0;
        }
        // A stretch that starts behind the attached point is counted from the attached point, so
        // start is 0.
        double start = from > pointIndex ? alongFrom(points, pointIndex, matched, from) : 0;
        double end = Math.min(alongFrom(points, pointIndex, matched, Math.min(to, endIdx)), alongFrom(points, pointIndex, matched, to));
        // Clamped to 0..1. A stretch from 0 to 10 that is 1000 m long, with 600 m left from the
        // attached point to its end, gives 0.6; with a time of 120 s it adds 72 s.
        return Math.max(0, Math.min(1, (end - start) / total));
    }
}
