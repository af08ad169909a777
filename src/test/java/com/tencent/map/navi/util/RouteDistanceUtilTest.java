package com.tencent.map.navi.util;

import static org.junit.Assert.assertEquals;

import com.tencent.map.ama.data.route.SegmentTime;
import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;

import java.util.ArrayList;

/** Distances and times measured along a route from the attached point. */
public class RouteDistanceUtilTest {
    /** Four points 0.001° of latitude (about 111 m) apart, due north. */
    private static ArrayList<LatLng> line() {
        ArrayList<LatLng> points = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            points.add(new LatLng(39.9 + i * 0.001, 116.39));
        }
        return points;
    }

    @Test
    public void distanceToIndexStartsAtTheAttachedPointNotAtItsLegStart() {
        ArrayList<LatLng> points = line();
        NavAttachedPoint attached = new NavAttachedPoint();
        attached.prePointIndex = 1;
        attached.attachedLocation = new LatLng(39.9015, 116.39); // half way along leg 1
        assertEquals(111.2 * 1.5, RouteDistanceUtil.distanceToIndex(points, attached, 3), 1);
        assertEquals(-55.6, RouteDistanceUtil.distanceToIndex(points, attached, 1), 1); // already passed
    }

    @Test
    public void segmentTimesCountOnlyThePartStillAhead() {
        ArrayList<LatLng> points = line();
        ArrayList<SegmentTime> segments = new ArrayList<>();
        SegmentTime first = new SegmentTime();
        first.segmentIndex = 0;
        first.trafficTime = 60;
        SegmentTime second = new SegmentTime();
        second.segmentIndex = 2;
        second.trafficTime = 30;
        segments.add(first);
        segments.add(second);
        // at point 1: the second half of the first segment (30 s) and all of the second (30 s)
        assertEquals(60, RouteDistanceUtil.estimateSecondsBySegments(segments, points, 1, points.get(1), 3), 1);
    }
}
