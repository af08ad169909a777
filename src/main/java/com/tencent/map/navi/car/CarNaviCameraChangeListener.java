/*
 * Passes map camera moves to CarNaviView as a new camera target, but only while the view is in the
 * 3D car-up or 2D north-up mode; the finished callback does nothing.
 */
package com.tencent.map.navi.car;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

class CarNaviCameraChangeListener implements TencentMap.OnCameraChangeListener {
    final CarNaviView carNaviView;

    CarNaviCameraChangeListener(CarNaviView carNaviView) {
        this.carNaviView = carNaviView;
    }

    @Override
    // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnCameraChangeListener
    public void onCameraChange(CameraPosition cameraPosition) {
        // In every other navigation mode this listener ignores camera changes. The false flag goes
        // to updateCameraTarget as given.
        if (NaviMode.MODE_3DCAR_TOWARDS_UP == this.carNaviView.naviMode || NaviMode.MODE_2DMAP_TOWARDS_NORTH == this.carNaviView.naviMode) {
            CarNaviView.updateCameraTarget(this.carNaviView, cameraPosition.target, false);
        }
    }

    @Override
    // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnCameraChangeListener
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
    }
}
