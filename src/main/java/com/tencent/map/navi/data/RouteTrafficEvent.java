/*
 * Mutable record of one traffic event on a route. It holds an ID, several int type codes, speed,
 * an index range, start and end coordinates, a message, report time, reporter ID, timestamp and
 * length. Each field has an unchecked getter and setter, and toString prints all of them. LatLng
 * is written fully qualified here instead of being imported.
 */
package com.tencent.map.navi.data;

/**
 * 路线上的路况事件。
 */
public class RouteTrafficEvent {
    private String eventId;
    /**
     * eventType, informType and shapeType are separate int codes; this class defines no constants
     * or mapping for them.
     */
    private int eventType;
    private int informType;
    private int shapeType;
    private int speed;
    /**
     * coorStart and coorEnd are ints kept independent of startPoint and endPoint; setting one pair
     * never updates the other.
     */
    private int coorStart;
    private int coorEnd;
    private com.tencent.tencentmap.mapsdk.maps.model.LatLng startPoint;
    private com.tencent.tencentmap.mapsdk.maps.model.LatLng endPoint;
    private String msg;
    /**
     * reportTime and timeStamp are two separate longs with no conversion between them; both stay 0
     * until set.
     */
    private long reportTime;
    /**
     * Holds whatever ID string the setter receives and is null until set. toString includes it, so
     * it appears in any printed form of this object.
     */
    private String reportUserId;
    private long timeStamp;
    /**
     * A plain int with no unit defined here and no enforced relation to the coordinate range.
     */
    private int length;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getInformType() {
        return informType;
    }

    public void setInformType(int informType) {
        this.informType = informType;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getCoorStart() {
        return coorStart;
    }

    public void setCoorStart(int coorStart) {
        this.coorStart = coorStart;
    }

    public int getCoorEnd() {
        return coorEnd;
    }

    public void setCoorEnd(int coorEnd) {
        this.coorEnd = coorEnd;
    }

    public com.tencent.tencentmap.mapsdk.maps.model.LatLng getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(com.tencent.tencentmap.mapsdk.maps.model.LatLng startPoint) {
        this.startPoint = startPoint;
    }

    public com.tencent.tencentmap.mapsdk.maps.model.LatLng getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(com.tencent.tencentmap.mapsdk.maps.model.LatLng endPoint) {
        this.endPoint = endPoint;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportUserId() {
        return reportUserId;
    }

    public void setReportUserId(String reportUserId) {
        this.reportUserId = reportUserId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, with LatLng values shown through their own toString.
        return "RouteTrafficEvent{" + "eventId=" + eventId + ", " + "eventType=" + eventType + ", " + "informType=" + informType + ", " + "shapeType=" + shapeType + ", " + "speed=" + speed + ", " + "coorStart=" + coorStart + ", " + "coorEnd=" + coorEnd + ", " + "startPoint=" + startPoint + ", " + "endPoint=" + endPoint + ", " + "msg=" + msg + ", " + "reportTime=" + reportTime + ", " + "reportUserId=" + reportUserId + ", " + "timeStamp=" + timeStamp + ", " + "length=" + length + "}";
    }
}
