/*
 * Mutable route description handed to the application, filled through setters and read through
 * getters. It combines the route's ID and point list, distance and time both as ints and as
 * display strings, traffic index values, limit and closure notes, traffic light count and fee. It
 * also holds segments, milestones, start and end points, traffic items, explanations and fork
 * points. No setter validates or copies, so each list returned is the one that was set, and
 * toString prints all of it.
 */
package com.tencent.map.navi.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.util.ArrayList;

/**
 * 给应用的路线信息（算路、重算回调）。
 */
public class RouteData {
    private String routeId;
    private ArrayList<LatLng> routePoints;
    /**
     * distanceInfo is a free string kept apart from the int distance; setting one never updates
     * the other, so the two can disagree.
     */
    private String distanceInfo;
    private int distance;
    private String recommendMsg;
    private int time;
    /**
     * A list of boxed Integers; null entries are kept, and the list itself is null until set.
     */
    private ArrayList<Integer> trafficIndexList;
    private String limitInfo;
    private String closeInfo;
    private int trafficLightNumber;
    /**
     * Plain int with no unit defined here; a 0 looks the same whether the fee is zero or was never
     * set.
     */
    private int fee;
    private ArrayList<TNKNaviToWayPointInfo> toWayPointInfos;
    /**
     * Segments, milestones, traffic items and explanations are each null until set and are
     * returned by reference.
     */
    private ArrayList<RouteSegment> segments;
    private ArrayList<String> milestones;
    /**
     * NaviPoi values, so toString prints them in NaviPoi's compact form, without a poiId when none
     * is set.
     */
    private NaviPoi routeStartPoint;
    private NaviPoi routeDestPoint;
    private ArrayList<TrafficItem> trafficItems;
    private ArrayList<String> routeExplains;
    /**
     * Stored by reference like the other lists; a null list stays null rather than becoming empty.
     */
    private ArrayList<LatLng> forkPoints;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public ArrayList<LatLng> getRoutePoints() {
        return routePoints;
    }

    public void setRoutePoints(ArrayList<LatLng> routePoints) {
        this.routePoints = routePoints;
    }

    public String getDistanceInfo() {
        return distanceInfo;
    }

    public void setDistanceInfo(String distanceInfo) {
        this.distanceInfo = distanceInfo;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Nothing here ties distance to the sum of segment distances.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getRecommendMsg() {
        return recommendMsg;
    }

    public void setRecommendMsg(String recommendMsg) {
        this.recommendMsg = recommendMsg;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public ArrayList<Integer> getTrafficIndexList() {
        return trafficIndexList;
    }

    public void setTrafficIndexList(ArrayList<Integer> trafficIndexList) {
        this.trafficIndexList = trafficIndexList;
    }

    public String getLimitInfo() {
        return limitInfo;
    }

    public void setLimitInfo(String limitInfo) {
        this.limitInfo = limitInfo;
    }

    public String getCloseInfo() {
        return closeInfo;
    }

    public void setCloseInfo(String closeInfo) {
        this.closeInfo = closeInfo;
    }

    public int getTrafficLightNumber() {
        return trafficLightNumber;
    }

    /**
     * The count is whatever setTrafficLightNumber last received; this class derives nothing from
     * the route itself.
     */
    public void setTrafficLightNumber(int trafficLightNumber) {
        this.trafficLightNumber = trafficLightNumber;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public ArrayList<TNKNaviToWayPointInfo> getToWayPointInfos() {
        return toWayPointInfos;
    }

    public void setToWayPointInfos(ArrayList<TNKNaviToWayPointInfo> toWayPointInfos) {
        this.toWayPointInfos = toWayPointInfos;
    }

    public ArrayList<RouteSegment> getSegments() {
        return segments;
    }

    public void setSegments(ArrayList<RouteSegment> segments) {
        this.segments = segments;
    }

    public ArrayList<String> getMilestones() {
        return milestones;
    }

    public void setMilestones(ArrayList<String> milestones) {
        this.milestones = milestones;
    }

    public NaviPoi getRouteStartPoint() {
        return routeStartPoint;
    }

    public void setRouteStartPoint(NaviPoi routeStartPoint) {
        this.routeStartPoint = routeStartPoint;
    }

    public NaviPoi getRouteDestPoint() {
        return routeDestPoint;
    }

    public void setRouteDestPoint(NaviPoi routeDestPoint) {
        this.routeDestPoint = routeDestPoint;
    }

    public ArrayList<TrafficItem> getTrafficItems() {
        return trafficItems;
    }

    public void setTrafficItems(ArrayList<TrafficItem> trafficItems) {
        this.trafficItems = trafficItems;
    }

    public ArrayList<String> getRouteExplains() {
        return routeExplains;
    }

    public void setRouteExplains(ArrayList<String> routeExplains) {
        this.routeExplains = routeExplains;
    }

    public ArrayList<LatLng> getForkPoints() {
        return forkPoints;
    }

    public void setForkPoints(ArrayList<LatLng> forkPoints) {
        this.forkPoints = forkPoints;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; routePoints appears in full, so a long route
        // produces a long string.
        return "RouteData{" + "routeId=" + routeId + ", " + "routePoints=" + routePoints + ", " + "distanceInfo=" + distanceInfo + ", " + "distance=" + distance + ", " + "recommendMsg=" + recommendMsg + ", " + "time=" + time + ", " + "trafficIndexList=" + trafficIndexList + ", " + "limitInfo=" + limitInfo + ", " + "closeInfo=" + closeInfo + ", " + "trafficLightNumber=" + trafficLightNumber + ", " + "fee=" + fee + ", " + "toWayPointInfos=" + toWayPointInfos + ", " + "segments=" + segments + ", " + "milestones=" + milestones + ", " + "routeStartPoint=" + routeStartPoint + ", " + "routeDestPoint=" + routeDestPoint + ", " + "trafficItems=" + trafficItems + ", " + "routeExplains=" + routeExplains + ", " + "forkPoints=" + forkPoints + "}";
    }
}
