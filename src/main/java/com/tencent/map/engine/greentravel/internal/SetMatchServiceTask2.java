package com.tencent.map.engine.greentravel.internal;

/**
 * Runs on the WalkEngine handler after CreateWalkApiTask, so walkApi is already set.
 */
class SetMatchServiceTask2 implements Runnable {

    final WalkEngine engine;
    final long matchService;

    SetMatchServiceTask2(WalkEngine engine, long matchService) {
        this.engine = engine;
        this.matchService = matchService;
    }

    @Override
    public void run() {
        engine.walkApi.setMatchService(matchService);
    }
}
