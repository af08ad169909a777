/*
 * Sends clicks on bubble overlay markers to CarNaviView.handleMarkerClick, passing the clicked
 * marker unchanged.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.view.marker.BubbleOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

class CarNaviMarkerClickListener implements BubbleOverlay.MarkerClickListener {
    final CarNaviView carNaviView;

    CarNaviMarkerClickListener(CarNaviView carNaviView) {
        this.carNaviView = carNaviView;
    }

    @Override
    // com.tencent.map.navi.view.marker.BubbleOverlay.MarkerClickListener
    public void onMarkerClick(Marker marker) {
        CarNaviView.handleMarkerClick(this.carNaviView, marker);
    }
}
