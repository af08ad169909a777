/*
 * Pairs a route id string with that route's segment times; the list starts out null.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.tencent.map.ama.data.route.SegmentTime;

import java.util.ArrayList;

/**
 * 给引擎的一条路线的路况（路段通行时间）。
 */
public class RouteGuidanceTrafficStatusWithRouteId {
    public String route_id;
    public ArrayList<SegmentTime> vec_ts;
}
