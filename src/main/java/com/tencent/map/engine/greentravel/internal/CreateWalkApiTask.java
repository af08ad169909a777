/*
 * Runnable that WalkEngine's constructor posts to its handler to create the WalkNavigationApi and
 * store it in the engine's walkApi field.
 */
package com.tencent.map.engine.greentravel.internal;

import com.tencent.map.navigation.guidance.walk.WalkNavigationApi;

class CreateWalkApiTask implements Runnable {

    final WalkEngine engine;

    CreateWalkApiTask(WalkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.walkApi = new WalkNavigationApi();
    }
}
