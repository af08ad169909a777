/*
 * Runnable posted by WalkEngine.release: it detaches the walk API's listener, clears the API, then
 * has the engine release its handler.
 */
package com.tencent.map.engine.greentravel.internal;

class ReleaseWalkTask implements Runnable {

    final WalkEngine engine;

    ReleaseWalkTask(WalkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.walkApi.setListener(null);
        engine.walkApi.clear();
        engine.releaseHandler();
    }
}
