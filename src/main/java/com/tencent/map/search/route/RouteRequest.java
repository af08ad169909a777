/*
 * Mutable recalculation request, filled by the long constructor or field by field through setters.
 * RouteSearcher.recalculate sends the key, endpoints, waypoints, avoidance flags, scene, heading,
 * reason, request id and current route id as JSON. toCarRouteReq copies a smaller set into a
 * CarRouteReq. Lists are stored by reference, not copied.
 */
package com.tencent.map.search.route;

import com.tencent.map.ama.protocol.routesearch.CarRouteReq;
import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.map.navi.car.TruckRouteSearchParams;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import navi.sdk.core.data.route.poi.RouteEndpoint;

/**
 * 偏航重算（或路况刷新）请求：当前位置、终点、剩余途经点、算路条件与行驶轨迹。
 */
public class RouteRequest {
    public RouteEndpoint start;
    public RouteEndpoint end;
    public ArrayList<SearchPoi> wayPoints;
    public boolean avoidHighway;
    public boolean avoidToll;
    public boolean avoidCongestion;
    public int naviScene;
    public String apiKey;
    /**
     * Stays -1 unless the constructor sets it; recalculate sends it unchanged as heading.
     */
    public float direction = -1;
    public int accuracy;
    public int speed;
    public NavAttachedPoint attached;
    public List<GpsLocation> track;
    public String requestId;
    public String currentRouteId;
    public String selectedRouteId;
    public int pointIndex;
    public List<List<LatLng>> avoidAreaList;
    public int parallelRoadType;
    public TruckRouteSearchParams truckParams;
    public ArrayList<String> followRouteIds;
    public int leftDistance;
    public int trafficTime;
    public String licenseNumber;
    /**
     * Private, unlike the other fields, and reachable only via setReason and getReason; it is 0
     * until set and is sent as reason by both serialisers.
     */
    private int reason;

    /**
     * Leaves references null; recalculate dereferences start, end and each waypoint's endpoint, so
     * those must be set before it runs.
     */
    public RouteRequest() {
    }

    public RouteRequest(RouteEndpoint start, RouteEndpoint end, ArrayList<SearchPoi> wayPoints, boolean avoidHighway,
                        boolean avoidToll, boolean avoidCongestion, int naviScene, String apiKey, float direction,
                        int accuracy, int speed, NavAttachedPoint attached, List<GpsLocation> track) {
        this.start = start;
        this.end = end;
        this.wayPoints = wayPoints;
        this.avoidHighway = avoidHighway;
        this.avoidToll = avoidToll;
        this.avoidCongestion = avoidCongestion;
        this.naviScene = naviScene;
        this.apiKey = apiKey;
        this.direction = direction;
        this.accuracy = accuracy;
        this.speed = speed;
        this.attached = attached;
        this.track = track;
    }

    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setCurrentRouteId(String currentRouteId) { this.currentRouteId = currentRouteId; }
    public void setSelectedRouteId(String selectedRouteId) { this.selectedRouteId = selectedRouteId; }
    public void setPointIndex(int pointIndex) { this.pointIndex = pointIndex; }
    public void setAvoidAreaList(List<List<LatLng>> avoidAreaList) { this.avoidAreaList = avoidAreaList; }
    public void setParallelRoadType(int parallelRoadType) { this.parallelRoadType = parallelRoadType; }
    public void setTruckParams(TruckRouteSearchParams truckParams) { this.truckParams = truckParams; }
    public void setFollowRouteIds(ArrayList<String> followRouteIds) { this.followRouteIds = followRouteIds; }
    public void setLeftDistance(int leftDistance) { this.leftDistance = leftDistance; }
    public void setTrafficTime(int trafficTime) { this.trafficTime = trafficTime; }
    public void setLicenseNumber(String licenseNumber) { this.licenseNumber = licenseNumber; }
    public void setNaviScene(int naviScene) { this.naviScene = naviScene; }
    public void setReason(int reason) { this.reason = reason; }
    public int getReason() { return reason; }
    public int getNaviScene() { return naviScene; }

    /** The route refresh request sent along with a traffic request. */
    public CarRouteReq toCarRouteReq() {
        CarRouteReq req = new CarRouteReq();
        req.key = apiKey;
        // A missing start or end, or its point, leaves those coordinates at CarRouteReq's
        // defaults.
        if (start != null && start.point != null) {
            // Endpoints hold integer microdegrees; dividing by 1e6 gives degrees, so 39908823
            // becomes 39.908823.
            req.fromLat = start.point.getLatitudeE6() / 1e6;
            req.fromLng = start.point.getLongitudeE6() / 1e6;
        }
        if (end != null && end.point != null) {
            req.toLat = end.point.getLatitudeE6() / 1e6;
            req.toLng = end.point.getLongitudeE6() / 1e6;
        }
        // currentRouteId, not selectedRouteId, becomes routeId.
        req.sessionId = requestId;
        req.routeId = currentRouteId;
        req.scene = naviScene;
        req.reason = reason;
        return req;
    }
}
