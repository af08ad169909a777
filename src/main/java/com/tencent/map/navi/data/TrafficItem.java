/*
 * One traffic stretch of a route as a plain bean: a traffic level, a span of point indices, a
 * length and a time.
 */
package com.tencent.map.navi.data;

/**
 * 路线上一段路况：点序号区间、路况等级、长度（米）与时间（秒）。
 */
public class TrafficItem {
    private int traffic;
    private int distance;
    /**
     * fromIndex and toIndex are positions in the route's point list; RouteDistanceUtil measures
     * the item as the polyline from fromIndex up to toIndex.
     */
    private int fromIndex;
    private int toIndex;
    /**
     * A time of zero or less makes RouteDistanceUtil.estimateSecondsByTrafficItems use the
     * stretch's length at its default speed instead.
     */
    private int time;

    public int getTraffic() {
        return traffic;
    }

    public void setTraffic(int traffic) {
        this.traffic = traffic;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "TrafficItem{" + "traffic=" + traffic + ", " + "distance=" + distance + ", " + "fromIndex=" + fromIndex + ", " + "toIndex=" + toIndex + ", " + "time=" + time + "}";
    }
}
