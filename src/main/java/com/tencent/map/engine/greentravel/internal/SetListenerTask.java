/*
 * Worker-thread task that wraps a GreenTravelListener in CallbackAdapter and installs it on the
 * bicycle api.
 */
package com.tencent.map.engine.greentravel.internal;

class SetListenerTask implements Runnable {
    final GreenTravelEngine.GreenTravelListener listener;
    final BicycleWrapper wrapper;

    SetListenerTask(BicycleWrapper wrapper, GreenTravelEngine.GreenTravelListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void run() {
        wrapper.navigationApi.setListener(new BicycleWrapper.CallbackAdapter(listener));
    }
}
