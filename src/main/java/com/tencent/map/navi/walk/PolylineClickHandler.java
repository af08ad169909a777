package com.tencent.map.navi.walk;

import com.tencent.map.ama.data.route.NaviRoute;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

/**
 * Forwards a polyline tap to routeClickListener with the route taken from the polyline's tag.
 */
class PolylineClickHandler implements TencentMap.OnPolylineClickListener {
    final WalkNaviView this$0;

    PolylineClickHandler(WalkNaviView walkNaviView) {
        this.this$0 = walkNaviView;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnPolylineClickListener
    public void onPolylineClick(Polyline polyline, LatLng latLng) {
        if (this.this$0.routeClickListener != null) {
            // Every clickable polyline is expected to carry a NaviRoute tag; a tag of another
            // type throws ClassCastException.
            NaviRoute walkRouteData = (NaviRoute) polyline.getTag();
            this.this$0.routeClickListener.onFollowRouteClick(walkRouteData.route);
        }
    }
}
