/*
 * Mutable state of one driving route. It holds the planned geometry and metadata filled when the
 * route is built, plus fields overwritten during guidance with the matched position and what
 * remains. Other code writes the public fields directly; only routeId is private, behind a getter
 * and setter. The point, segment and way-point lists start empty, and the other lists stay null
 * until assigned.
 */
package com.tencent.map.ama.data.route;

import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.map.navi.data.RouteSegment;
import com.tencent.map.navi.data.TNKNaviToWayPointInfo;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

import navi.sdk.core.data.route.poi.RouteEndpoint;

/**
 * 一条驾车路线：点串、分段、途经点、路况，以及引导过程中更新的吸附与剩余信息。
 */
public class Route {
    private String routeId;
    public String requestId;
    /** 路线服务返回的原始数据，交给引导引擎解析 */
    public byte[] routeData;
    public RouteEndpoint from;
    public RouteEndpoint to;
    public ArrayList<LatLng> points = new ArrayList<>();
    public ArrayList<RouteSegment> segments = new ArrayList<>();
    public ArrayList<WayPoint> wayPoints = new ArrayList<>();
    public ArrayList<CurveSegment> curveSegments;
    public ArrayList<TrafficItem> trafficItems;
    public ArrayList<SegmentTime> trafficSegments;
    public ArrayList<TrafficEvent> trafficEvents;
    public ArrayList<Integer> trafficIndexList;
    public ArrayList<TNKNaviToWayPointInfo> toWayPointInfos;
    public ArrayList<String> milestones;
    public ArrayList<String> routeExplains;
    public ArrayList<LatLng> forkPoints;
    public String distanceInfo;
    public String recommendMsg;
    public String limitInfo;
    public String closeInfo;
    public String trafficInfo;
    public int distance;
    public int time;
    public int fee;
    public int trafficLightNumber;
    public int trafficTime;
    public boolean hasTrafficTime;
    public long trafficUpdateTime;
    public boolean isBackup;
    // 引导中更新
    public int leftDistance;
    public int remainDistance;
    public int remainTime;
    public int remainTrafficLightCount;
    public int pointIndex;
    public int segmentIndex;
    public LatLng matchedPoint;
    public NavAttachedPoint mAttached;
    public String nextRoadName;
    public int turnDirection;
    /**
     * Starts at -1 until guidance sets a next-next turn.
     */
    public int nextNextTurnDirection = -1;
    public int nextIntersectionDistance;
    public int closeIntersectionDistance;
    public int intersectionIndex;
    public boolean highway;
    public float speed;

    /**
     * Leaves routeId null until setRouteId is called.
     */
    public Route() {
    }

    public Route(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
