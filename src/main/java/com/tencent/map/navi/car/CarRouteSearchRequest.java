/*
 * Holds a start point, an end point, waypoints and search options, all set once in the
 * constructor; the class has getters and no setters.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.data.NaviPoi;

import java.util.ArrayList;

/**
 * 车机端已取得的算路响应对应的请求（parseRawData 用）。
 */
public class CarRouteSearchRequest {
    private NaviPoi from;
    private NaviPoi to;
    private ArrayList<NaviPoi> wayPoints;
    private CarRouteSearchOptions driveSearchOptions;

    /**
     * Stores all four references as given, with no null checks and no copies, so getWayPoints
     * returns the caller's own list.
     */
    public CarRouteSearchRequest(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints, CarRouteSearchOptions options) {
        this.from = from;
        this.to = to;
        this.wayPoints = wayPoints;
        this.driveSearchOptions = options;
    }

    public NaviPoi getFrom() {
        return from;
    }

    public NaviPoi getTo() {
        return to;
    }

    public ArrayList<NaviPoi> getWayPoints() {
        return wayPoints;
    }

    public CarRouteSearchOptions getDriveSearchOptions() {
        return driveSearchOptions;
    }
}
