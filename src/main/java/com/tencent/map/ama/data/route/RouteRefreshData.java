/*
 * Holds public fields only, with no logic; any of them stays null until the refresh code assigns
 * it.
 */
package com.tencent.map.ama.data.route;

import com.tencent.map.ama.protocol.traffic.AllOnRouteResBatch;
import com.tencent.map.search.route.RouteSearchResult;

import java.util.ArrayList;

/**
 * 一次路况刷新的结果：每条跟随路线的路况，服务端附带的新路线，以及原始响应。
 */
public class RouteRefreshData {
    public ArrayList<RouteTraffic> refreshRoutes;
    public RouteSearchResult searchResult;
    public AllOnRouteResBatch refreshRes;
}
