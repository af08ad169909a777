/*
 * Relays settings panel actions to the WalkNaviView it was built with. A navigation mode change
 * goes to setNaviMode, quitting full view calls exitFullViewMode, and continuing navigation in
 * bounce mode runs the view's resume task right away. The reroute, day/night, road type and close
 * callbacks do nothing here.
 */
package com.tencent.map.navi.walk;

import com.tencent.map.navi.car.DayNightMode;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.map.navi.ui.car.NaviSettingView;

class WalkNaviSettingListener implements NaviSettingView.OnSettingListener {
    final WalkNaviView naviView;

    @Override
    public void onRerouteClick() {
    }

    WalkNaviSettingListener(WalkNaviView naviView) {
        this.naviView = naviView;
    }

    @Override
    public void onNaviModeChange(NaviMode naviMode) {
        naviView.setNaviMode(naviMode);
    }

    @Override
    public void onDayNightModeChange(DayNightMode newMode) {
    }

    @Override
    public void changeRoadType(int roadType) {
    }

    @Override
    public void continueNavi(int remainTime) {
        // remainTime is ignored; removing first leaves the resume task queued once, with zero
        // delay.
        if (naviView.naviMode == NaviMode.MODE_BOUNCE && naviView.handler != null && naviView.resumeTask != null) {
            naviView.handler.removeCallbacks(naviView.resumeTask);
            naviView.handler.postDelayed(naviView.resumeTask, 0L);
        }
    }

    @Override
    public void quitEullView() {
        naviView.exitFullViewMode();
    }

    @Override
    public void onClose() {
    }
}
