/*
 * Runnable that, when run, wraps the listener captured at construction in a
 * WalkEngine.WalkListenerAdapter and installs it on the engine's walkApi. The listener is wrapped
 * without a null check.
 */
package com.tencent.map.engine.greentravel.internal;

class SetWalkListenerTask implements Runnable {

    final WalkEngine engine;
    final GreenTravelEngine.GreenTravelListener listener;

    SetWalkListenerTask(WalkEngine engine, GreenTravelEngine.GreenTravelListener listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each call installs a new adapter, replacing the previous listener.
        engine.walkApi.setListener(new WalkEngine.WalkListenerAdapter(listener));
    }
}
