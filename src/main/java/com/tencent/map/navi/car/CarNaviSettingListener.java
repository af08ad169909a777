/*
 * Connects the settings panel to CarNaviView. Choices of mode and day/night mode, and leaving full
 * view, are applied on the view itself. Reroute and road-type requests go to the listeners the
 * view holds, and continueNavi cuts a bounce period short. Closing the panel needs no action here.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.ui.car.NaviSettingView;

class CarNaviSettingListener implements NaviSettingView.OnSettingListener {
    final CarNaviView carNaviView;

    CarNaviSettingListener(CarNaviView carNaviView) {
        this.carNaviView = carNaviView;
    }

    @Override // com.tencent.map.navi.ui.car.NaviSettingView.OnSettingListener
    public void onClose() {
    }

    @Override // com.tencent.map.navi.ui.car.NaviSettingView.OnSettingListener
    public void onNaviModeChange(NaviMode naviMode) {
        this.carNaviView.setNaviMode(naviMode);
    }

    @Override // com.tencent.map.navi.ui.car.NaviSettingView.OnSettingListener
    public void onDayNightModeChange(DayNightMode dayNightMode) {
        this.carNaviView.setDayNightMode(dayNightMode);
    }

    @Override // com.tencent.map.navi.ui.car.NaviSettingView.OnSettingListener
    public void quitEullView() {
        this.carNaviView.exitFullViewMode();
    }

    @Override // com.tencent.map.navi.ui.car.NaviSettingView.OnSettingListener
    public void onRerouteClick() {
        // If no reroute listener is registered, the click is dropped.
        if (this.carNaviView.rerouteClickListener != null) {
            this.carNaviView.rerouteClickListener.onRerouteClick();
        }
    }

    @Override // com.tencent.map.navi.ui.car.NaviSettingView.OnSettingListener
    public void changeRoadType(int i) {
        // The road type value is passed on as given; nothing happens if no listener is set.
        if (this.carNaviView.roadTypeListener != null) {
            this.carNaviView.roadTypeListener.onUpdateRoadType(i);
        }
    }

    /**
     * The int argument is not read. Nothing happens unless the view is in bounce mode and both the
     * handler and exitBounceRunnable exist.
     */
    @Override // com.tencent.map.navi.ui.car.NaviSettingView.OnSettingListener
    public void continueNavi(int i) {
        // Leave bounce mode right away instead of waiting for the delayed restore
        if (this.carNaviView.naviMode == NaviMode.MODE_BOUNCE && this.carNaviView.mainHandler != null && this.carNaviView.exitBounceRunnable != null) {
            // Removing the queued run and then posting it again with zero delay leaves exactly one
            // pending restore. It runs on the handler's next turn, not inline.
            this.carNaviView.mainHandler.removeCallbacks(this.carNaviView.exitBounceRunnable);
            this.carNaviView.mainHandler.postDelayed(this.carNaviView.exitBounceRunnable, 0);
            // The info view is told only when bounce mode is actually being left.
            if (this.carNaviView.nextInfoView != null) {
                this.carNaviView.nextInfoView.onContinueNavi();
            }
        }
    }
}
