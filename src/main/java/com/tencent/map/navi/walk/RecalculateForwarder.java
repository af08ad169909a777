/*
 * Route-search callback that hands a successful recalculation to the manager's listeners, calling
 * onRecalculateRouteSuccess with the route list on each one that is a TencentWalkNaviListener; the
 * raw byte data is not passed on and failures are dropped.
 */
package com.tencent.map.navi.walk;

import com.tencent.map.navi.TencentNaviListener;
import com.tencent.map.navi.TencentWalkNaviListener;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RouteSearchCallback;

import java.util.ArrayList;
import java.util.Iterator;

class RecalculateForwarder implements RouteSearchCallback {
    final TencentWalkNaviManager this$0;

    RecalculateForwarder(TencentWalkNaviManager tencentWalkNaviManager) {
        this.this$0 = tencentWalkNaviManager;
    }

    @Override // com.tencent.map.search.RouteSearchCallback
    public void onSearchSuccess(ArrayList<RouteData> arrayList, byte[] bArr) {
        Iterator it = this.this$0.naviListeners.iterator();
        while (it.hasNext()) {
            TencentNaviListener naviListener = (TencentNaviListener) it.next();
            // Listeners of other types in naviListeners are skipped.
            if (naviListener instanceof TencentWalkNaviListener) {
                ((TencentWalkNaviListener) naviListener).onRecalculateRouteSuccess(arrayList);
            }
        }
    }

    @Override // com.tencent.map.search.RouteSearchCallback
    public void onSearchFailure(int i, String str) {
    }
}
