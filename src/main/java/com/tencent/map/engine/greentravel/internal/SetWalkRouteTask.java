/*
 * Runnable that WalkEngine posts to hand a route plan and its parameters to walkApi.setRoute. It
 * captures both when built and reads engine.walkApi only when run, so CreateWalkApiTask must have
 * run first.
 */
package com.tencent.map.engine.greentravel.internal;

import com.tencent.map.navigation.guidance.param.GreenTravelSetRouteParam;
import com.tencent.pangu.mapbase.GreenTravelRoutePlan;

class SetWalkRouteTask implements Runnable {

    final WalkEngine engine;
    /**
     * Built by GreenTravelEngine.onRouteUpdate from the route's data together with the route type
     * code.
     */
    final GreenTravelRoutePlan routePlan;
    final GreenTravelSetRouteParam routeParam;

    SetWalkRouteTask(WalkEngine engine, GreenTravelRoutePlan routePlan, GreenTravelSetRouteParam routeParam) {
        this.engine = engine;
        this.routePlan = routePlan;
        this.routeParam = routeParam;
    }

    @Override
    public void run() {
        engine.walkApi.setRoute(routePlan, routeParam);
    }
}
