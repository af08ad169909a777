/*
 * Sends route recalculation events to each TencentNaviCallback in the manager's list, in list
 * order. Success and failure are also reported to onRouteRefreshed, with true or false, after all
 * callbacks have run. Start and in-fence events are only forwarded.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RecalculateCallback;

import java.util.ArrayList;
import java.util.Iterator;

class RecalculateCallbackAdapter implements RecalculateCallback {
    final TencentCarNaviManager naviManager;

    RecalculateCallbackAdapter(TencentCarNaviManager naviManager) {
        this.naviManager = naviManager;
    }

    @Override
    // com.tencent.map.search.RecalculateCallback
    public void onRecalculateStarted(int i) {
        Iterator it = this.naviManager.naviCallbacks.iterator();
        while (it.hasNext()) {
            ((TencentNaviCallback) it.next()).onRecalculateRouteStarted(i);
        }
    }

    @Override
    // com.tencent.map.search.RecalculateCallback
    public void onRecalculateSuccess(int i, ArrayList<RouteData> arrayList, byte[] bArr) {
        Iterator it = this.naviManager.naviCallbacks.iterator();
        while (it.hasNext()) {
            ((TencentNaviCallback) it.next()).onRecalculateRouteSuccess(i, arrayList);
        }
        this.naviManager.onRouteRefreshed(i, true);
    }

    @Override
    // com.tencent.map.search.RecalculateCallback
    public void onRecalculateFailure(int i, int i2, String str) {
        Iterator it = this.naviManager.naviCallbacks.iterator();
        while (it.hasNext()) {
            ((TencentNaviCallback) it.next()).onRecalculateRouteFailure(i, i2, str);
        }
        this.naviManager.onRouteRefreshed(i, false);
    }

    @Override
    // com.tencent.map.search.RecalculateCallback
    public void onRecalculateSuccessInFence(int i, int i2, String str) {
        Iterator it = this.naviManager.naviCallbacks.iterator();
        while (it.hasNext()) {
            ((TencentNaviCallback) it.next()).onRecalculateRouteSuccessInFence(i);
        }
    }
}
