/*
 * Holds one route's traffic picture as a plain bean: the route's point string, traffic segments,
 * colour and index lists for the polyline, and traffic events, plus the route's total and
 * remaining distance. Each setter stores the caller's list reference and each getter hands that
 * same list back, so a change made through either side is seen by every holder. Nothing is
 * validated or copied here.
 */
package com.tencent.map.navi.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.util.ArrayList;

/**
 * 一条路线的路况：点串、分段颜色与路况段。
 */
public class RouteTrafficStatus {
    /**
     * Identifies which route these values belong to; nothing here checks it against the lists.
     */
    private String routeId;
    private int totalDistance;
    private int leftDistance;
    /**
     * The point string. TrafficItem fromIndex and toIndex are read by RouteDistanceUtil as
     * positions in a point list like this one, so replacing the points without replacing the items
     * can leave those indices pointing at the wrong stretch.
     */
    private ArrayList<LatLng> points;
    private ArrayList<TrafficItem> trafficItems;
    /**
     * Kept as a separate list from polylineIndexs; nothing here checks that the two lists have the
     * same length.
     */
    private ArrayList<Integer> polylineColors;
    private ArrayList<Integer> polylineIndexs;
    private ArrayList<RouteTrafficEvent> routeTrafficEvents;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getLeftDistance() {
        return leftDistance;
    }

    public void setLeftDistance(int leftDistance) {
        this.leftDistance = leftDistance;
    }

    public ArrayList<LatLng> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<LatLng> points) {
        this.points = points;
    }

    public ArrayList<TrafficItem> getTrafficItems() {
        return trafficItems;
    }

    public void setTrafficItems(ArrayList<TrafficItem> trafficItems) {
        this.trafficItems = trafficItems;
    }

    public ArrayList<Integer> getPolylineColors() {
        return polylineColors;
    }

    public void setPolylineColors(ArrayList<Integer> polylineColors) {
        this.polylineColors = polylineColors;
    }

    public ArrayList<Integer> getPolylineIndexs() {
        return polylineIndexs;
    }

    public void setPolylineIndexs(ArrayList<Integer> polylineIndexs) {
        this.polylineIndexs = polylineIndexs;
    }

    public ArrayList<RouteTrafficEvent> getRouteTrafficEvents() {
        return routeTrafficEvents;
    }

    public void setRouteTrafficEvents(ArrayList<RouteTrafficEvent> routeTrafficEvents) {
        this.routeTrafficEvents = routeTrafficEvents;
    }

    @Override
    public String toString() {
        // ArrayList.toString prints every element, so with a long point string this output grows
        // with the number of points.
        return "RouteTrafficStatus{" + "routeId=" + routeId + ", " + "totalDistance=" + totalDistance + ", " + "leftDistance=" + leftDistance + ", " + "points=" + points + ", " + "trafficItems=" + trafficItems + ", " + "polylineColors=" + polylineColors + ", " + "polylineIndexs=" + polylineIndexs + ", " + "routeTrafficEvents=" + routeTrafficEvents + "}";
    }
}
