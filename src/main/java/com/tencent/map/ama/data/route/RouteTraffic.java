/*
 * Holds public fields only, with no logic; routeID names the route this result belongs to.
 */
package com.tencent.map.ama.data.route;


import java.util.ArrayList;

/**
 * 路况服务给一条路线的结果：路况段、事件与剩余时间。
 */
public class RouteTraffic {
    public String routeID;
    public ArrayList<SegmentTime> trafficSegments;
    public ArrayList<TrafficEvent> trafficEvents;
    public ArrayList<TrafficEvent> otherEvents;
    public int trafficTime;
    public String trafficInfo;
}
