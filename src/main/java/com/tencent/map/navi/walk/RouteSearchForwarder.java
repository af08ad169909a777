/*
 * Adapts the internal route-search callback to the TencentRouteSearchCallback given to
 * searchRoute, passing the route list on success and the error code and message on failure; the
 * raw byte data is dropped.
 */
package com.tencent.map.navi.walk;

import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RouteSearchCallback;

import java.util.ArrayList;

class RouteSearchForwarder implements RouteSearchCallback {
    final TencentWalkNaviManager this$0;

    RouteSearchForwarder(TencentWalkNaviManager tencentWalkNaviManager) {
        this.this$0 = tencentWalkNaviManager;
    }

    @Override // com.tencent.map.search.RouteSearchCallback
    public void onSearchSuccess(ArrayList<RouteData> arrayList, byte[] bArr) {
        // The manager's field is read at call time, so the callback set by the latest searchRoute
        // receives the result.
        if (this.this$0.routeSearchCallback != null) {
            this.this$0.routeSearchCallback.onRouteSearchSuccess(arrayList);
        }
    }

    @Override // com.tencent.map.search.RouteSearchCallback
    public void onSearchFailure(int i, String str) {
        if (this.this$0.routeSearchCallback != null) {
            this.this$0.routeSearchCallback.onRouteSearchFailure(i, str);
        }
    }
}
