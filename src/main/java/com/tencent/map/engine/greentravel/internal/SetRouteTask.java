/*
 * Worker-thread task that gives a route plan and its parameters to the bicycle api.
 */
package com.tencent.map.engine.greentravel.internal;

import com.tencent.map.navigation.guidance.param.GreenTravelSetRouteParam;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.pangu.mapbase.GreenTravelRoutePlan;

class SetRouteTask implements Runnable {
    final GreenTravelRoutePlan plan;
    final GreenTravelSetRouteParam param;
    final BicycleWrapper wrapper;

    SetRouteTask(BicycleWrapper wrapper, GreenTravelRoutePlan plan, GreenTravelSetRouteParam param) {
        this.wrapper = wrapper;
        this.plan = plan;
        this.param = param;
    }

    @Override
    public void run() {
        // setRoute reports failure by returning false; the task only logs it, so the code that
        // posted the task is never told of the failure.
        if (!wrapper.navigationApi.setRoute(plan, param)) {
            TLog.e("[BicycleWrapper]", 1, "[setRoute fail!]");
        }
    }
}
