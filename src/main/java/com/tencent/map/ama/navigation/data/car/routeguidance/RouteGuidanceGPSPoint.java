/*
 * Mutable record of one position produced by the engine, with heading, velocity and a long
 * timestamp.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 引擎输出的定位点（惯导推算等）。source 1 为惯导。
 */
public class RouteGuidanceGPSPoint {
    public int source;
    public LatLng point;
    public float heading;
    public float velocity;
    public long timestamp;
}
