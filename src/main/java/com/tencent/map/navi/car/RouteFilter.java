/*
 * Reduces a route list to one route by scanning for a strict minimum of either distance or time,
 * chosen by the option stored at construction.
 */
package com.tencent.map.navi.car;

import com.tencent.map.ama.data.route.Route;

import java.util.ArrayList;

/**
 * 按自定义路线偏好筛选算路结果：1 只留最短，2 只留最快，其它不筛选（返回 null）。
 */
class RouteFilter {
    private final int option;

    RouteFilter(int option, int naviScene) {
        this.option = option;
    }

    ArrayList<Route> filter(ArrayList<Route> input) {
        // Returns null for a null list, for fewer than two routes, or for any option other than 1
        // or 2. The null separates "not filtered" from a filtered result.
        if (input == null || input.size() < 2 || (option != 1 && option != 2)) {
            return null;
        }
        Route best = null;
        for (Route route : input) {
            if (route == null) {
                continue;
            }
            // Strict less-than keeps the earliest of equal routes: for distances 5000, 3000 and
            // 3000, the second route is kept.
            if (best == null || (option == 1 ? route.distance < best.distance : route.time < best.time)) {
                best = route;
            }
        }
        // If every entry was null, the method returns an empty list rather than null.
        ArrayList<Route> out = new ArrayList<>();
        if (best != null) {
            out.add(best);
        }
        return out;
    }
}
