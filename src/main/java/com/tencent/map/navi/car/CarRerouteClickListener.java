/*
 * Turns a reroute tap on the car navigation view into a route change on the shared navigation
 * manager, passing code 3.
 */
package com.tencent.map.navi.car;

/**
 * 界面上的“重新算路”：按原因 3 重算。
 */
class CarRerouteClickListener implements CarNaviView.OnRerouteClickListener {
    final TencentCarNaviManager naviManager;

    CarRerouteClickListener(TencentCarNaviManager naviManager) {
        this.naviManager = naviManager;
    }

    @Override
    public void onRerouteClick() {
        naviManager.changeNaviRoute(3);
    }
}
