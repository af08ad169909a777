/*
 * Receives display events for navigation: route changes, backup route additions and deletions,
 * traffic updates, enlarged-intersection and lane images, GPS signal changes and navigation data.
 * NaviViewManager delivers its view events through these methods on the main thread. Some events
 * reach only views that are CarNaviView, through that class's own methods.
 */
package com.tencent.map.navi;

import android.graphics.Bitmap;

import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.RouteTrafficStatus;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * 导航界面：由 NaviViewManager 把导航事件交给它显示。
 */
public interface INaviView {
    void onAddBackupRoutes(ArrayList<RouteData> routes);

    void onDeleteBackupRoutes(ArrayList<String> routeIds);

    void onGpsRssiChanged(int rssi);

    void onGpsStrongNotify();

    void onGpsWeakNotify();

    void onHideEnlargedIntersection();

    void onHideGuidedLane();

    /**
     * Route and its traffic items arrive as separate arguments; NaviViewManager passes a converted
     * RouteData plus the route's trafficItems list, or a RouteData with its own items.
     */
    void onRouteDidChange(RouteData route, ArrayList<TrafficItem> trafficItems);

    void onShowEnlargedIntersection(Bitmap bitmap);

    void onShowGuidedLane(Bitmap bitmap);

    void onSmartLocEnd();

    void onSmartLocStart();

    void onUpdateBackupRoutesTraffic(ArrayList<RouteTrafficStatus> statuses);

    void onUpdateNavigationData(NavigationData data);

    void onUpdateTraffic(RouteTrafficStatus status);

    /**
     * Detailed form of the traffic update: route id, total and remaining distance, the route
     * points, and traffic items, plus a visibility flag.
     */
    void onUpdateTraffic(String routeId, int totalDistance, int leftDistance, ArrayList<LatLng> points,
                         ArrayList<TrafficItem> trafficItems, boolean visible);
}
