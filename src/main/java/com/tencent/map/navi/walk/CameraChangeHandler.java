/*
 * Map camera listener tied to a WalkNaviView: during each camera move, while the view is in
 * MODE_3DCAR_TOWARDS_UP or MODE_2DMAP_TOWARDS_NORTH, it passes the view's mPrePointIndex and the
 * camera's new target to updateMapCenter; finished moves are ignored.
 */
package com.tencent.map.navi.walk;

import com.tencent.map.navi.car.NaviMode;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

class CameraChangeHandler implements TencentMap.OnCameraChangeListener {
    final WalkNaviView this$0;

    CameraChangeHandler(WalkNaviView walkNaviView) {
        this.this$0 = walkNaviView;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnCameraChangeListener
    public void onCameraChangeFinished(CameraPosition position) {
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnCameraChangeListener
    public void onCameraChange(CameraPosition position) {
        if (NaviMode.MODE_3DCAR_TOWARDS_UP == this.this$0.naviMode || NaviMode.MODE_2DMAP_TOWARDS_NORTH == this.this$0.naviMode) {
            this.this$0.updateMapCenter(this.this$0.mPrePointIndex, position.target);
        }
    }
}
