/*
 * Public mutable holder for one route way point, keyed by a uid string.
 */
package com.tencent.map.ama.data.route;

import com.tencent.map.navi.beacon.GeoPoint;

/**
 * 路线上的途经点：吸附到路线上的点、原始点与它在点串中的序号。
 */
public class WayPoint {
    public String uid;
    public GeoPoint point;
    public GeoPoint originalPoint;
    public int pointIndex;
}
