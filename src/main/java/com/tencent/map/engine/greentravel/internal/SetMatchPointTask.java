/*
 * Worker-thread task that passes a matched location to the bicycle api, which CreateApiTask must
 * already have created.
 */
package com.tencent.map.engine.greentravel.internal;

import com.tencent.pangu.mapbase.common.MatchLocationInfo;

class SetMatchPointTask implements Runnable {
    final MatchLocationInfo info;
    final BicycleWrapper wrapper;

    SetMatchPointTask(BicycleWrapper wrapper, MatchLocationInfo info) {
        this.wrapper = wrapper;
        this.info = info;
    }

    @Override
    public void run() {
        wrapper.navigationApi.setMatchPoint(info);
    }
}
