/*
 * Mutable description of one route segment: two int bounds, distance, time, road name, action text
 * and a turn code, each set and read without checks.
 */
package com.tencent.map.navi.data;

/**
 * 路线上的一段（一个机动点到下一个机动点）。
 */
public class RouteSegment {
    /**
     * startNum and endNum are independent ints; nothing here enforces startNum ≤ endNum or ties
     * them to a point list.
     */
    private int startNum;
    private int endNum;
    private int distance;
    private int time;
    private String roadName;
    /**
     * action is free text while turnDirection is an int code; they are set separately and may
     * disagree.
     */
    private String action;
    private int turnDirection;

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getTurnDirection() {
        return turnDirection;
    }

    public void setTurnDirection(int turnDirection) {
        this.turnDirection = turnDirection;
    }

    @Override
    public String toString() {
        // Prints all seven fields; a null road name or action shows as "null".
        return "RouteSegment{" + "startNum=" + startNum + ", " + "endNum=" + endNum + ", " + "distance=" + distance + ", " + "time=" + time + ", " + "roadName=" + roadName + ", " + "action=" + action + ", " + "turnDirection=" + turnDirection + "}";
    }
}
