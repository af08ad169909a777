/*
 * Plain mutable holder of a location, course, source and timestamp.
 */
package com.tencent.map.engine.miscellaneous;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 引擎惯导给出的位置（用于路口放大的定位）。
 */
public class NavLocation {
    public LatLng location;
    public float course;
    public int source;
    public long timeStamp;

    @Override
    public String toString() {
        // timeStamp is not part of the string; location prints through its own toString, or as
        // "null".
        return "NavLocation{" + location + ", course=" + course + ", source=" + source + "}";
    }
}
