/*
 * A plain mutable record of one passed via point, with public fields.
 */
package com.tencent.map.ama.data.route;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 经过的途经点：位置、距起点距离（米）与用时（秒）。
 */
public class RouteViaPoint {
    public LatLng latLng;
    public long passtime;
    public int distance;
}
