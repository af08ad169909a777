/*
 * Adds three callbacks to INaviView: navigation start, the route list with the current route id,
 * and detaching.
 */
package com.tencent.map.ui;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.navi.INaviView;

import java.util.ArrayList;

/**
 * 自带路线图层的导航界面：导航中途加入时补发开始与路线。
 */
public interface NaviUiView extends INaviView {
    void onStartNavi();

    void updateRoutes(ArrayList<Route> routes, String currentRouteId);

    void detach();
}
