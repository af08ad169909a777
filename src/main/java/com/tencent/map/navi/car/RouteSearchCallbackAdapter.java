/*
 * Passes route search results and failures to the manager's searchCallback when one is set; the
 * byte array from a successful search is not forwarded. Without a callback, both outcomes are
 * dropped.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RouteSearchCallback;

import java.util.ArrayList;

class RouteSearchCallbackAdapter implements RouteSearchCallback {
    final TencentCarNaviManager naviManager;

    RouteSearchCallbackAdapter(TencentCarNaviManager naviManager) {
        this.naviManager = naviManager;
    }

    @Override
    // com.tencent.map.search.RouteSearchCallback
    public void onSearchSuccess(ArrayList<RouteData> arrayList, byte[] bArr) {
        if (this.naviManager.searchCallback != null) {
            this.naviManager.searchCallback.onRouteSearchSuccess(arrayList);
        }
    }

    @Override
    // com.tencent.map.search.RouteSearchCallback
    public void onSearchFailure(int i, String str) {
        if (this.naviManager.searchCallback != null) {
            this.naviManager.searchCallback.onRouteSearchFailure(i, str);
        }
    }
}
