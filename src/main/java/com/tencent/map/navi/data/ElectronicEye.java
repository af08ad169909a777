/*
 * Read-only view of a speed camera. Its fields are protected and have no setters, so only
 * subclasses or this package can fill them; getPoint returns latlng.
 */
package com.tencent.map.navi.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 电子眼：位置、限速与到它的距离（米）。
 */
public class ElectronicEye {
    protected LatLng latlng;
    protected int limitSpeed;
    protected int distance;

    public LatLng getPoint() {
        return latlng;
    }

    public int getLimitSpeed() {
        return limitSpeed;
    }

    public int getDistance() {
        return distance;
    }
}
