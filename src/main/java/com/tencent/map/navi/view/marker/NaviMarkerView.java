/*
 * Navigation map overlay that implements both NaviViewListener and BubbleMarkerApi by passing
 * calls to a BubbleOverlay. Null listeners and null configs are ignored rather than passed on, and
 * setNaviMode does nothing. Showing the enlarged intersection hides the markers, and hiding it
 * shows them again.
 */
package com.tencent.map.navi.view.marker;

import android.content.Context;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.car.BackupRouteBubbleConfig;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.map.navi.view.NaviViewListener;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import java.util.List;

/**
 * 导航过程中的覆盖物
 */
public class NaviMarkerView implements BubbleMarkerApi, NaviViewListener {

    /**
     * Always the BubbleOverlay built in the constructor; every forwarding call goes through it.
     */
    private NaviMarkerDelegate delegate;
    private boolean isEnlarged;

    public NaviMarkerView(MapView mapView, Context context) {
        delegate = new BubbleOverlay(mapView, context);
    }

    @Override
    public void setMarkerClickListener(BubbleOverlay.MarkerClickListener listener) {
        // A null listener is ignored, so an earlier listener cannot be cleared through this
        // method.
        if (listener != null) {
            delegate.setMarkerClickListener(listener);
        }
    }

    @Override
    public void setRoute(RouteData route) {
        delegate.setRoute(route);
    }

    @Override
    public void setNaviMode(NaviMode naviMode) {

    }

    @Override
    public void clearView() {
        delegate.clearView();
    }

    @Override
    public void onDayNightModeChanged(boolean isNight) {
        delegate.setNightMode(isNight);
    }

    @Override
    public void onHideEnlargedIntersection() {
        isEnlarged = false;
        //正在查看路口大图的时候不显示 覆盖物，退出路口大图的时候显示
        delegate.setMarkersVisible(true);
    }

    @Override
    public void onShowEnlargedIntersection() {
        // Hides the bubble markers while the enlarged intersection view is shown.
        isEnlarged = true;
        delegate.setMarkersVisible(false);
    }

    @Override
    public void showMessage(String msg) {
        delegate.showMessage(msg);
    }

    @Override
    public void setBackupRouteBubbleConfig(BackupRouteBubbleConfig config) {
        // Null configs are dropped here before they reach the delegate.
        if (config != null) {
            delegate.setBackupRouteBubbleConfig(config);
        }
    }

    @Override
    public void showRoutes(List<Route> routes, String label) {
        delegate.showRoutes(routes, label);
    }
}
