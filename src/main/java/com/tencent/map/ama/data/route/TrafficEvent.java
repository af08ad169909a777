/*
 * Mutable record of one traffic event on a route, plus a static mapping from event type to traffic
 * level.
 */
package com.tencent.map.ama.data.route;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 路线上的路况事件（拥堵、事故等），按点序号 [coorStart, coorEnd]。
 */
public class TrafficEvent {
    public String eventId;
    public int eventType;
    public int informType;
    public int shapeType;
    public int speed;
    public int coorStart;
    public int coorEnd;
    public LatLng startPoint;
    public LatLng endPoint;
    public String msg;
    public long reportTime;
    public String reportUserId;
    public long timeStamp;
    /** 厘米 */
    public int length;

    /** 事件类型到路况等级：0 畅通，1 缓行，2 拥堵，4 严重拥堵 */
    public static int t(int eventType) {
        // For example, t(3) gives 4, and any code outside 1 to 3, such as 0 or 5, falls to 0.
        // Level 3 is never returned.
        switch (eventType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            default:
                return 0;
        }
    }
}
