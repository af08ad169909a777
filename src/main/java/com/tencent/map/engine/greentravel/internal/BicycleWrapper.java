/*
 * Exposes the bicycle navigation api through the NavEngine calls by turning each call into a small
 * task posted to the HandlerHolder worker. The constructor starts the worker and queues
 * CreateApiTask first, and the looper runs tasks in posting order, so every later task finds
 * navigationApi set. After ReleaseTask runs, handler is null and later calls are dropped without
 * error. CallbackAdapter turns the api's bicycle events into GreenTravelListener calls.
 */
package com.tencent.map.engine.greentravel.internal;

import android.os.Handler;

import com.tencent.map.navigation.guidance.bicycle.BicycleEventListener;
import com.tencent.map.navigation.guidance.bicycle.BicycleNavigationApi;
import com.tencent.map.navigation.guidance.data.GreenTravelUpdateInfo;
import com.tencent.map.navigation.guidance.data.PlayTtsInfo;
import com.tencent.map.navigation.guidance.param.GreenTravelSetRouteParam;
import com.tencent.pangu.mapbase.GreenTravelRoutePlan;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;

/**
 * Wraps the inner BicycleNavigationApi so that every call is posted to a single worker
 * thread.</br> The api is created, used and cleared only on that thread.
 *
 */
public class BicycleWrapper extends HandlerHolder implements NavEngine {
    /**
     * Written and read only by tasks on the worker thread; it stays null until CreateApiTask runs.
     */
    BicycleNavigationApi navigationApi;

    public BicycleWrapper(boolean isBicycle) {
        initHandler();
        // Posting the creation instead of doing it here keeps the api's creation on the worker
        // thread.
        handler.post(new CreateApiTask(this, isBicycle));
    }

    @Override
    public void release() {
        // Copying the field to a local keeps the null check and the post on the same Handler, even
        // if releaseHandler clears the field in the meantime.
        Handler handler = this.handler;
        if (handler != null) {
            // Release is queued behind any tasks already posted, so those tasks run before the api
            // is cleared.
            handler.post(new ReleaseTask(this));
        }
    }

    @Override
    public void setMatchPoint(final MatchLocationInfo info) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new SetMatchPointTask(this, info));
        }
    }
    
    @Override
    public void setMatchService(final long matchserviceId) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new SetMatchServiceTask(this, matchserviceId));
        }
    }    
    @Override
    public void setRoute(final GreenTravelRoutePlan routePlan,
            final GreenTravelSetRouteParam params) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new SetRouteTask(this, routePlan, params));
        }
    }

    @Override
    public void setListener(final GreenTravelEngine.GreenTravelListener callback) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new SetListenerTask(this, callback));
        }
    }

    /**
     * Forwards each bicycle event unchanged to the listener given to setListener; onTTSPlay
     * returns the listener's answer to the api.
     */
    static class CallbackAdapter extends BicycleEventListener {
        GreenTravelEngine.GreenTravelListener callback;

        CallbackAdapter(GreenTravelEngine.GreenTravelListener callback) {
            this.callback = callback;
        }

        @Override
        public void onArrivalDestination() {
            callback.onArrivalDestination();
        }

        @Override
        public void onOffCourse() {
            callback.onOffCourse();
        }

        @Override
        public void onSegmentUpdate(GreenTravelUpdateInfo info) {
            callback.onSegmentUpdate(info);
        }

        @Override
        public boolean onTTSPlay(PlayTtsInfo info) {
            return callback.onTTSPlay(info);
        }
    }

}
