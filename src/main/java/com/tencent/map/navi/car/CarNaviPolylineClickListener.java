/*
 * Passes polyline taps, together with the tapped map position, to CarNaviView.handlePolylineClick.
 */
package com.tencent.map.navi.car;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

class CarNaviPolylineClickListener implements TencentMap.OnPolylineClickListener {
    final CarNaviView carNaviView;

    CarNaviPolylineClickListener(CarNaviView carNaviView) {
        this.carNaviView = carNaviView;
    }

    @Override
    // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnPolylineClickListener
    public void onPolylineClick(Polyline polyline, LatLng latLng) {
        CarNaviView.handlePolylineClick(this.carNaviView, polyline, latLng);
    }
}
