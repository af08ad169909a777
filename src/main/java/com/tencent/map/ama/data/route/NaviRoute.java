/*
 * A read-only view of a Route for navigation callers. Each getter returns the wrapped route's
 * field directly; only the start and end points are converted, from route endpoints into NaviPoi
 * objects. The lists returned are the route's own lists, so changes made through them show in the
 * route.
 */
package com.tencent.map.ama.data.route;

import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteSegment;
import com.tencent.map.navi.data.TNKNaviToWayPointInfo;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

import navi.util.MapUtil;

/**
 * 导航可选的一条路线：包一条 Route，按应用看到的字段读出。
 */
public class NaviRoute {
    /**
     * Public, so callers can reach fields that have no getter here.
     */
    public final Route route;

    public NaviRoute(Route route) {
        this.route = route;
    }

    public String getRouteId() {
        return route.getRouteId();
    }

    public ArrayList<LatLng> getRoutePoints() {
        return route.points;
    }

    public String getDistanceInfo() {
        return route.distanceInfo;
    }

    public int getDistance() {
        return route.distance;
    }

    public String getRecommendMsg() {
        return route.recommendMsg;
    }

    public int getTime() {
        return route.time;
    }

    public ArrayList<Integer> getTrafficIndexList() {
        return route.trafficIndexList;
    }

    public int getTrafficLightNumber() {
        return route.trafficLightNumber;
    }

    public int getFee() {
        return route.fee;
    }

    public ArrayList<TNKNaviToWayPointInfo> getToWayPointInfos() {
        return route.toWayPointInfos;
    }

    public ArrayList<RouteSegment> getSegments() {
        return route.segments;
    }

    public ArrayList<String> getMilestones() {
        return route.milestones;
    }

    public ArrayList<TrafficItem> getTrafficItems() {
        return route.trafficItems;
    }

    public ArrayList<String> getRouteExplains() {
        return route.routeExplains;
    }

    public NaviPoi getRouteStartPoint() {
        return toPoi(route.from);
    }

    public NaviPoi getRouteDestPoint() {
        return toPoi(route.to);
    }

    /**
     * A null endpoint, or one that MapUtil turns into a null LatLng, gives null; otherwise the POI
     * carries the endpoint's uid.
     */
    private static NaviPoi toPoi(navi.sdk.core.data.route.poi.RouteEndpoint endpoint) {
        LatLng latLng = endpoint != null ? MapUtil.toLatLng(endpoint.point) : null;
        return latLng != null ? new NaviPoi(latLng.latitude, latLng.longitude, endpoint.uid) : null;
    }
}
