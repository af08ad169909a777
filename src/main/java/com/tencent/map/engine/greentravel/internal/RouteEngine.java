/*
 * Calls GreenTravelEngine makes on its chosen engine: feed matched locations and service time, set
 * a route plan, attach a listener, release.
 */
package com.tencent.map.engine.greentravel.internal;

import com.tencent.map.navigation.guidance.param.GreenTravelSetRouteParam;
import com.tencent.pangu.mapbase.GreenTravelRoutePlan;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;

public interface RouteEngine {

    void setMatchPoint(MatchLocationInfo matchLocationInfo);

    void setMatchService(long serviceTime);

    void setRoute(GreenTravelRoutePlan routePlan, GreenTravelSetRouteParam param);

    /**
     * GreenTravelEngine.onPause passes a CallbackForwarder here.
     */
    void setListener(GreenTravelEngine.GreenTravelListener listener);

    void release();
}
