/*
 * Hands recalculated routes to each registered manager listener that is a TencentWalkNaviListener
 * and skips any other kind of listener. The byte array is unused and search failures are ignored.
 */
package com.tencent.map.navi.ride;

import com.tencent.map.navi.TencentNaviListener;
import com.tencent.map.navi.TencentWalkNaviListener;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RouteSearchCallback;

import java.util.ArrayList;

/**
 * 导航算路的结果回调
 */
class WalkRouteSearchCallback implements RouteSearchCallback
{
    final TencentRideNaviManager manager;

    WalkRouteSearchCallback(TencentRideNaviManager tencentRideNaviManager)
    {
        manager = tencentRideNaviManager;
    }

    @Override
    public void onSearchSuccess(ArrayList<RouteData> arrayList, byte[] bytes)
    {
        // Iterates the manager's listener collection in registration order, so each walk listener
        // gets the same route list instance.
        for (TencentNaviListener listener : manager.naviListeners)
        {
            if (listener instanceof TencentWalkNaviListener)
            {
                ((TencentWalkNaviListener) listener).onRecalculateRouteSuccess(arrayList);
            }
        }
    }

    @Override
    public void onSearchFailure(int i, String s)
    {

    }
}
