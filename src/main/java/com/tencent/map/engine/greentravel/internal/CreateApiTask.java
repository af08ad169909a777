/*
 * Worker-thread task that builds the bicycle api; BicycleWrapper posts it first, so later tasks
 * find navigationApi set.
 */
package com.tencent.map.engine.greentravel.internal;

import com.tencent.map.navigation.guidance.bicycle.BicycleNavigationApi;

class CreateApiTask implements Runnable {
    final boolean isBicycle;
    final BicycleWrapper wrapper;

    CreateApiTask(BicycleWrapper wrapper, boolean isBicycle) {
        this.wrapper = wrapper;
        this.isBicycle = isBicycle;
        
    }

    @Override
    public void run() {
        wrapper.navigationApi = new BicycleNavigationApi(isBicycle);
    }
}
