/*
 * Remaining distance and time to one waypoint, with its id, point index and coordinates, as a
 * plain bean.
 */
package com.tencent.map.navi.data;

/**
 * 到某个途经点的剩余距离与时间。
 */
public class TNKNaviToWayPointInfo {
    /**
     * The four coordinate fields are public with no accessors and are left out of toString, so
     * logged output shows only the id, index and remaining values.
     */
    public double lat;
    public double lng;
    public double originalLat;
    public double originalLng;
    private String mid;
    private int pointIndex;
    private int remainDistance;
    private int remainTime;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    public int getRemainDistance() {
        return remainDistance;
    }

    public void setRemainDistance(int remainDistance) {
        this.remainDistance = remainDistance;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    @Override
    public String toString() {
        return "TNKNaviToWayPointInfo{" + "mid=" + mid + ", " + "pointIndex=" + pointIndex + ", " + "remainDistance=" + remainDistance + ", " + "remainTime=" + remainTime + "}";
    }
}
