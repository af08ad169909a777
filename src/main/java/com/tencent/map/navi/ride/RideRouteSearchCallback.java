/*
 * Relays route search results to the manager's routeSearchCallback: the route list on success, and
 * the error code and message on failure. The extra byte array from the search is dropped, and
 * nothing happens when no callback is set.
 */
package com.tencent.map.navi.ride;

import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RouteSearchCallback;

import java.util.ArrayList;

class RideRouteSearchCallback implements RouteSearchCallback
{
    final TencentRideNaviManager manager;

    RideRouteSearchCallback(TencentRideNaviManager tencentRideNaviManager)
    {
        manager = tencentRideNaviManager;
    }

    @Override
    public void onSearchSuccess(ArrayList<RouteData> arrayList, byte[] bytes)
    {
        if (manager.routeSearchCallback != null)
        {
            manager.routeSearchCallback.onRouteSearchSuccess(arrayList);
        }
    }

    @Override
    public void onSearchFailure(int i, String s)
    {
        if (manager.routeSearchCallback != null)
        {
            manager.routeSearchCallback.onRouteSearchFailure(i, s);
        }
    }
}
