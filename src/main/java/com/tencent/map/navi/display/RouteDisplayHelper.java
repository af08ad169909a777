/*
 * Gives routes that have no progress yet a remaining distance and time equal to the full route.
 */
package com.tencent.map.navi.display;

import com.tencent.map.ama.data.route.Route;

import java.util.ArrayList;

/**
 * 准备路线的显示：剩余距离与时间从全程开始。
 */
public class RouteDisplayHelper {
    public static void prepare(ArrayList<Route> routes) {
        if (routes == null) {
            return;
        }
        for (Route route : routes) {
            // Only routes whose leftDistance is zero or less are touched, so calling this again
            // keeps progress already set.
            if (route != null && route.leftDistance <= 0) {
                route.leftDistance = route.distance;
                route.remainDistance = route.distance;
                route.remainTime = route.time;
            }
        }
    }
}
