/*
 * Wraps a list of per-route traffic statuses; the list starts out null.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import java.util.ArrayList;

/**
 * 给引擎的路况更新（每条路线一项）。
 */
public class QRouteGuidanceSetTrafficStatusInParam {
    public ArrayList<RouteGuidanceTrafficStatusWithRouteId> vec_ts_with_route_id;
}
