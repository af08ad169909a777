/*
 * Marks which routes are backups: every route whose id differs from the selected id.
 */
package com.tencent.map.navi.style.route.color;

import com.tencent.map.ama.data.route.Route;

import java.util.ArrayList;

/**
 * 路线着色：第一条（或选中的）为主路线，其余标为备选。
 */
public class RouteColorHelper {
    public static void applyColors(ArrayList<Route> routes) {
        // The first route's id is taken as selected; a null or empty list, or a null first route,
        // passes null.
        updateColors(routes, routes != null && !routes.isEmpty() && routes.get(0) != null ? routes.get(0).getRouteId() : null);
    }

    public static void updateColors(ArrayList<Route> routes, String selectedRouteId) {
        if (routes == null) {
            return;
        }
        for (Route route : routes) {
            if (route != null) {
                // A null selected id marks no route as backup. With ids A and B and A selected, A
                // gets false and B gets true; routes sharing the selected id all get false.
                route.isBackup = selectedRouteId != null && !selectedRouteId.equals(route.getRouteId());
            }
        }
    }
}
