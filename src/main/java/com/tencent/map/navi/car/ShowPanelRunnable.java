/*
 * Runs on the main handler to enlarge the next-info panel. It removes nextInfoView, records a
 * height of 88 and applies it through updateNextInfoHeight. A failure anywhere in this sequence
 * clears the next-info state and logs the message instead of throwing.
 */
package com.tencent.map.navi.car;

import com.tencent.navi.surport.logutil.TLog;

class ShowPanelRunnable implements Runnable {
    final CarNaviPanelListener panelListener;

    ShowPanelRunnable(CarNaviPanelListener carNaviPanelListener) {
        this.panelListener = carNaviPanelListener;
    }

    @Override
    public void run() {
        try {
            this.panelListener.carNaviView.removeView(this.panelListener.carNaviView.nextInfoView);
            this.panelListener.carNaviView.nextInfoHeight = 88;
            this.panelListener.carNaviView.updateNextInfoHeight(this.panelListener.carNaviView.nextInfoHeight);
        } catch (Exception e) {
            this.panelListener.carNaviView.clearNextInfo();
            TLog.e("[CarNavigation]", 1, "show panel err : " + e.getMessage());
        }
    }
}
