/*
 * Handles requests from the reset area to show, hide or clear the next-step info panel. Show and
 * hide first collapse an expanded panel, then post ShowPanelRunnable or HidePanelRunnable to the
 * main handler, and those set the height to 88 or 60.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.ui.car.ResetAreaView;

class CarNaviPanelListener implements ResetAreaView.ResetAreaCallback {
    final CarNaviView carNaviView;

    CarNaviPanelListener(CarNaviView carNaviView) {
        this.carNaviView = carNaviView;
    }

    @Override // com.tencent.map.navi.ui.car.ResetAreaView.ResetAreaCallback
    public void onShowNextInfo() {
        if (this.carNaviView.panelExpanded) {
            this.carNaviView.collapsePanel();
        }
        // Nothing is posted when the height is already 88 or there is no handler, so repeated show
        // requests do not lay the panel out again.
        if (this.carNaviView.mainHandler != null && this.carNaviView.nextInfoHeight != 88) {
            this.carNaviView.mainHandler.post(new ShowPanelRunnable(this));
        }
    }

    @Override // com.tencent.map.navi.ui.car.ResetAreaView.ResetAreaCallback
    public void onHideNextInfo() {
        if (this.carNaviView.panelExpanded) {
            this.carNaviView.collapsePanel();
        }
        if (this.carNaviView.mainHandler != null && this.carNaviView.nextInfoHeight != 60) {
            this.carNaviView.mainHandler.post(new HidePanelRunnable(this));
        }
    }

    @Override // com.tencent.map.navi.ui.car.ResetAreaView.ResetAreaCallback
    public void onClearInfo() {
        // A height of 0 matches neither 88 nor 60, so the next show or hide request will post
        // again.
        this.carNaviView.nextInfoHeight = 0;
        this.carNaviView.clearNextInfo();
    }
}
