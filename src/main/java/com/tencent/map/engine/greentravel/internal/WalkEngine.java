/*
 * Walking NavEngine that runs its work on its own handler. The constructor creates the handler and
 * queues creation of the WalkNavigationApi. Each interface method wraps its arguments in a small
 * task posted to that handler, and the task then calls walkApi. Engine events come back through
 * WalkListenerAdapter to a GreenTravelListener. Calls made while handler is null are dropped
 * silently.
 */
package com.tencent.map.engine.greentravel.internal;

import com.tencent.map.navigation.guidance.data.GreenTravelUpdateInfo;
import com.tencent.map.navigation.guidance.data.PlayTtsInfo;
import com.tencent.map.navigation.guidance.param.GreenTravelSetRouteParam;
import com.tencent.map.navigation.guidance.walk.WalkEventListener;
import com.tencent.map.navigation.guidance.walk.WalkNavigationApi;
import com.tencent.pangu.mapbase.GreenTravelRoutePlan;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;

/**
 * 兼容步行相关实现
 */

public class WalkEngine extends HandlerHolder implements NavEngine {

    /**
     * Written by CreateWalkApiTask and read by the tasks run on the handler; it is null until that
     * first task runs.
     */
    WalkNavigationApi walkApi;

    /**
     * Passes each of the four WalkEventListener events straight to the wrapped callback and
     * returns its onTTSPlay result; the callback must be non-null.
     */
    static class WalkListenerAdapter extends WalkEventListener {
        GreenTravelEngine.GreenTravelListener callback;

        WalkListenerAdapter(GreenTravelEngine.GreenTravelListener callback) {
            this.callback = callback;
        }

        @Override
        public void onSegmentUpdate(GreenTravelUpdateInfo response) {
            callback.onSegmentUpdate(response);
        }

        @Override
        public boolean onTTSPlay(PlayTtsInfo action) {
            return callback.onTTSPlay(action);
        }

        @Override
        public void onArrivalDestination() {
            callback.onArrivalDestination();
        }

        @Override
        public void onOffCourse() {
            callback.onOffCourse();
        }
    }

    public WalkEngine() {
        initHandler();
        // Queued right after the handler is created, ahead of any task the methods below post, and
        // all of those tasks read walkApi.
        handler.post(new CreateWalkApiTask(this));
    }

    @Override
    public void setMatchPoint(MatchLocationInfo matchLocationInfo) {
        if (null != handler) {
            handler.post(new SetWalkMatchPointTask(this, matchLocationInfo));
        }
    }

    @Override
    public void setMatchService(long serviceTime) {
        if (null != handler) {
            handler.post(new SetWalkMatchServiceTask(this, serviceTime));
        }
    }

    @Override
    public void setRoute(GreenTravelRoutePlan routePlan, GreenTravelSetRouteParam param) {
        if (null != handler) {
            handler.post(new SetWalkRouteTask(this, routePlan, param));
        }
    }


    @Override
    public void setListener(GreenTravelEngine.GreenTravelListener callback) {
        if (null != handler) {
            // Passes the callback along in a SetWalkListenerTask rather than setting it at once.
            handler.post(new SetWalkListenerTask(this, callback));
        }
    }

    @Override
    public void release() {
        if (null != handler) {
            // Release is queued like the other calls rather than run at once; its task clears the
            // API and then the handler.
            handler.post(new ReleaseWalkTask(this));
        }
    }


}
