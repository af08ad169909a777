/*
 * Forwards map marker clicks to the bubble manager's listener, but only for markers whose tag is a
 * pathId currently held in that manager's markers map.
 */
package com.tencent.map.navi.view.marker;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

/**
 * 马克点击事件的代理：
 * 将腾讯的 OnMarkerClickListener 中对气泡 marker 的点击转给 MarkerClickListener
 */
class MarkerClickAdapter implements TencentMap.OnMarkerClickListener {

    final BubbleMarkerManager bubbleMarkerManager;

    MarkerClickAdapter(BubbleMarkerManager bubbleMarkerManager) {
        this.bubbleMarkerManager = bubbleMarkerManager;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker == null || bubbleMarkerManager.markerClickListener == null) {
            return false;
        }
        // Assumes every marker's tag is a String or null; any other tag type would make this cast
        // throw.
        String pathId = (String) marker.getTag();

        if (pathId == null || !bubbleMarkerManager.markers.containsKey(pathId)) {
            return false;
        }

        bubbleMarkerManager.markerClickListener.onMarkerClick(marker);
        // Returns false on every path, so the click is never reported as handled.
        return false;
    }
}
