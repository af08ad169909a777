/*
 * Stores a new road type as the manager's naviOffset, then asks it to change route with argument
 * 2; because the value is stored first, it is already set when changeNaviRoute runs.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.protocol.RoadTypeListener;

class RoadTypeChangeListener implements RoadTypeListener {
    final TencentCarNaviManager naviManager;

    RoadTypeChangeListener(TencentCarNaviManager naviManager) {
        this.naviManager = naviManager;
    }

    @Override
    // com.tencent.map.navi.protocol.RoadTypeListener
    public void onUpdateRoadType(int i) {
        this.naviManager.naviOffset = i;
        this.naviManager.changeNaviRoute(2);
    }
}
