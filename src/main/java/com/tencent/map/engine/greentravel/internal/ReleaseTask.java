/*
 * Worker-thread task that detaches the listener, clears the api and then stops the worker thread.
 */
package com.tencent.map.engine.greentravel.internal;

class ReleaseTask implements Runnable {
    final BicycleWrapper wrapper;

    ReleaseTask(BicycleWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.navigationApi.setListener(null);
        wrapper.navigationApi.clear();
        // This step comes last because it drops queued tasks and quits the looper this task runs
        // on.
        wrapper.releaseHandler();
    }
}
