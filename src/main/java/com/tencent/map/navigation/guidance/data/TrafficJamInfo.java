package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.GeoCoordinate;

import java.util.ArrayList;

/**
 * A jam ahead on the route: its length in metres, the time to pass it in seconds and its shape
 * (route positions, first one where it starts).
 */
public class TrafficJamInfo {
    public int length;
    public int trafficTimeSeconds;
    public ArrayList<GeoCoordinate> coordinates = new ArrayList<>();
}
