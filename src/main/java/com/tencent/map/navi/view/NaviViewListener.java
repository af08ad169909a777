/*
 * Callback contract through which navigation drives a map view: current route and mode,
 * alternative routes with a label, day/night switching, enlarged-intersection show and hide,
 * clearing, and messages.
 */
package com.tencent.map.navi.view;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.car.NaviMode;

import java.util.List;

public interface NaviViewListener {

    //设置当前路线
    void setRoute(RouteData route);

    void setNaviMode(NaviMode naviMode);

    void showRoutes(List<Route> routes, String label);

    void clearView();

    void onDayNightModeChanged(boolean isNight);

    void onHideEnlargedIntersection();

    void onShowEnlargedIntersection();

    void showMessage(String msg);

}
