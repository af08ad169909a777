/*
 * Runnable that WalkEngine posts to pass the service time to walkApi; walkApi is read only when
 * the task runs.
 */
package com.tencent.map.engine.greentravel.internal;

class SetWalkMatchServiceTask implements Runnable {

    final WalkEngine engine;
    final long matchService;

    SetWalkMatchServiceTask(WalkEngine engine, long matchService) {
        this.engine = engine;
        this.matchService = matchService;
    }

    @Override
    public void run() {
        engine.walkApi.setMatchService(matchService);
    }
}
