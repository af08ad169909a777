/*
 * Worker-thread task that hands a match service id to the bicycle api.
 */
package com.tencent.map.engine.greentravel.internal;

class SetMatchServiceTask implements Runnable {
    final long serviceId;
    final BicycleWrapper wrapper;

    SetMatchServiceTask(BicycleWrapper wrapper, long serviceId) {
        this.wrapper = wrapper;
        this.serviceId = serviceId;
    }

    @Override
    public void run() {
        wrapper.navigationApi.setMatchService(serviceId);
    }
}
