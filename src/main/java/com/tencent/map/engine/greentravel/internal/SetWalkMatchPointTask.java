/*
 * Runnable that WalkEngine posts to pass one matched location to walkApi; it reads walkApi when
 * run, not when built.
 */
package com.tencent.map.engine.greentravel.internal;

import com.tencent.pangu.mapbase.common.MatchLocationInfo;

class SetWalkMatchPointTask implements Runnable {

    final WalkEngine engine;
    final MatchLocationInfo info;

    SetWalkMatchPointTask(WalkEngine engine, MatchLocationInfo info) {
        this.engine = engine;
        this.info = info;
    }

    @Override
    public void run() {
        engine.walkApi.setMatchPoint(info);
    }
}
