/*
 * Plain holder for navigation status values. Each setter stores its argument unchanged, with no
 * range or null checks, and each getter returns the stored field. Remaining time is kept in
 * seconds here, while NavGuideInfo keeps it in minutes.
 */
package com.tencent.map.engine.miscellaneous;

import com.tencent.map.navi.data.ParallelRoadStatus;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 导航状态信息
 */

public class NavStatusInfo {

    private int nextEventDistance;

    private int nextIntersectionType;

    private int nextIntersectionRemainDistance;//当前位置距离下一个经过的路口距离

    private String nextIntersectionRoadName;//下一个路口名

    private int intersectionCount;// 导航进入第几个关键点

    private String nextRoadName;//下一个路段名

    private String routeID;//当前路径的RouteID

    private float course;//航向角

    private float speed;//速度

    private int remainSeconds;//剩余时间，单位为秒

    private int segmentIndex;//当前路段序号

    private int remainLightCount;//剩余的红绿灯数量

    /**
     * Whole-route distance left, as distinct from nextIntersectionRemainDistance, which only
     * reaches the next junction.
     */
    private int totalRemainDistance;//路线剩余距离

    /**
     * Set only through setOnParallelRoad; nothing here ties it to parallelRoadStatus, so the two
     * can disagree.
     */
    private boolean onParallelRoad;

    private int routeLevel;

    private ParallelRoadStatus parallelRoadStatus;

    /**
     * Stored as the LatLng reference passed in, with no copy made here.
     */
    private LatLng location;

    public void setRemainLightCount(int remainLightCount) {
        this.remainLightCount = remainLightCount;
    }

    public void setNextIntersectionRoadName(String nextIntersectionRoadName) {
        this.nextIntersectionRoadName = nextIntersectionRoadName;
    }

    public void setTotalRemainDistance(int totalRemainDistance) {
        this.totalRemainDistance = totalRemainDistance;
    }

    public int getRouteLevel() {
        return routeLevel;
    }

    public LatLng getLocation() {
        return location;
    }

    public int getNextEventDistance() {
        return nextEventDistance;
    }

    public int getNextIntersectionRemainDistance() {
        return nextIntersectionRemainDistance;
    }

    public int getNextIntersectionType() {
        return nextIntersectionType;
    }

    public int getIntersectionCount() {
        return intersectionCount;
    }

    public ParallelRoadStatus getParallelRoadStatus() {
        return parallelRoadStatus;
    }

    public int getRemainSeconds() {
        return remainSeconds;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public int getTotalRemainDistance() {
        return totalRemainDistance;
    }

    public boolean isOnParallelRoad() {
        return onParallelRoad;
    }

    public void setParallelRoadStatus(ParallelRoadStatus parallelRoadStatus) {
        this.parallelRoadStatus = parallelRoadStatus;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public float getCourse() {
        return course;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public int getRemainLightCount() {
        return remainLightCount;
    }

    public float getSpeed() {
        return speed;
    }

    public void setRouteLevel(int routeLevel) {
        this.routeLevel = routeLevel;
    }

    public void setOnParallelRoad(boolean onParallelRoad) {
        this.onParallelRoad = onParallelRoad;
    }

    public void setCourse(float course) {
        this.course = course;
    }

    public void setNextRoadName(String nextRoadName) {
        this.nextRoadName = nextRoadName;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setNextEventDistance(int nextEventDistance) {
        this.nextEventDistance = nextEventDistance;
    }

    public void setNextIntersectionRemainDistance(int nextIntersectionRemainDistance) {
        this.nextIntersectionRemainDistance = nextIntersectionRemainDistance;
    }

    public void setNextIntersectionType(int nextIntersectionType) {
        this.nextIntersectionType = nextIntersectionType;
    }

    public void setIntersectionCount(int intersectionCount) {
        this.intersectionCount = intersectionCount;
    }

    public void setRemainSeconds(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }
}
