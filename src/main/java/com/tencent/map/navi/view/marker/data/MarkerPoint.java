package com.tencent.map.navi.view.marker.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Where a bubble points: its position and the side it opens to (0 lower left, 1 upper left,
 * 2 upper right, 3 lower right of the point).
 */
public class MarkerPoint {
    public final LatLng latlng;
    public final int position;

    public MarkerPoint(LatLng latlng, int position) {
        this.latlng = latlng;
        this.position = position;
    }
}
