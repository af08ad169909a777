/*
 * Runs on the main handler to shrink the next-info panel. It removes nextInfoView, records a
 * height of 60 and pushes that height to the view. Any exception in this sequence clears the
 * next-info state and is logged instead of thrown.
 */
package com.tencent.map.navi.car;

import com.tencent.navi.surport.logutil.TLog;

class HidePanelRunnable implements Runnable {
    final CarNaviPanelListener panelListener;

    HidePanelRunnable(CarNaviPanelListener carNaviPanelListener) {
        this.panelListener = carNaviPanelListener;
    }

    @Override
    public void run() {
        try {
            this.panelListener.carNaviView.removeView(this.panelListener.carNaviView.nextInfoView);
            this.panelListener.carNaviView.nextInfoHeight = 60;
            this.panelListener.carNaviView.updateNextInfoHeight(this.panelListener.carNaviView.nextInfoHeight);
        } catch (Exception e) {
            this.panelListener.carNaviView.clearNextInfo();
            TLog.e("[CarNavigation]", 1, "hide nest panel err : " + e.getMessage());
        }
    }
}
