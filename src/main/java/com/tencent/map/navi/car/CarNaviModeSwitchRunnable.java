/*
 * Runnable that ends bounce mode. It restores the saved mode and applies it, redraws the route for
 * it, then notifies the single mode-change listener, each NaviViewListener in turn and finally the
 * mode button.
 */
package com.tencent.map.navi.car;

import java.util.Iterator;

import com.tencent.map.navi.view.NaviViewListener;

class CarNaviModeSwitchRunnable implements Runnable {
    final CarNaviView carNaviView;

    CarNaviModeSwitchRunnable(CarNaviView carNaviView) {
        this.carNaviView = carNaviView;
    }

    @Override
    public void run() {
        // Restore the mode that was active before bouncing
        this.carNaviView.naviMode = this.carNaviView.pendingNaviMode;
        // pendingNaviMode goes back to MODE_BOUNCE right after it is read, so each saved mode is
        // used once.
        this.carNaviView.pendingNaviMode = NaviMode.MODE_BOUNCE;
        // The mode is applied before the route refresh and the notifications, so everything
        // notified sees the new mode already in effect.
        this.carNaviView.applyNaviMode();
        if (this.carNaviView.naviRoute != null) {
            // The current mode is passed for both mode arguments.
            CarNaviView.refreshRouteForNaviMode(this.carNaviView, this.carNaviView.naviRoute, this.carNaviView.naviRouteStyle, this.carNaviView.naviMode, this.carNaviView.naviMode);
        }
        if (this.carNaviView.naviModeChangeListener != null) {
            this.carNaviView.naviModeChangeListener.onNaviModeChanged(this.carNaviView.naviMode);
        }
        Iterator it = this.carNaviView.naviViewListeners.iterator();
        while (it.hasNext()) {
            ((NaviViewListener) it.next()).setNaviMode(this.carNaviView.naviMode);
        }
        if (this.carNaviView.naviModeButton != null) {
            this.carNaviView.naviModeButton.refreshState();
        }
    }
}
