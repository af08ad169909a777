/*
 * Public mutable holder for one traffic jam ahead on the route.
 */
package com.tencent.map.ama.data.route;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 前方拥堵：位置、长度（米）与通过时间（秒）。
 */
public class TrafficJamItem {
    public LatLng position;
    public int distance;
    public long passtime;
}
