/*
 * Runnable bound to a WalkNaviView that finishes a temporary mode switch: after swapping the modes
 * it refreshes the view, reapplies the mode at the last known position when one exists, then
 * notifies naviModeListener and modeCallback, each only if set.
 */
package com.tencent.map.navi.walk;

import com.tencent.map.navi.car.NaviMode;

class ModeSwitchTask implements Runnable {
    final WalkNaviView this$0;

    ModeSwitchTask(WalkNaviView walkNaviView) {
        this.this$0 = walkNaviView;
    }

    // Restores the saved navigation mode and marks the saved slot as bounce.
    @Override // java.lang.Runnable
    public void run() {
        // savedNaviMode must be read here before the next line overwrites it.
        this.this$0.naviMode = this.this$0.savedNaviMode;
        WalkNaviView walkNaviView = this.this$0;
        walkNaviView.savedNaviMode = NaviMode.MODE_BOUNCE;
        this.this$0.refreshNaviMode();
        if (this.this$0.lastPosition != null) {
            this.this$0.applyNaviMode(this.this$0.lastPosition, this.this$0.lastPositionInfo, this.this$0.naviMode, this.this$0.naviMode);
        }
        if (this.this$0.naviModeListener != null) {
            this.this$0.naviModeListener.onNaviModeChanged(this.this$0.naviMode);
        }
        if (this.this$0.modeCallback != null) {
            this.this$0.modeCallback.onModeRestored();
        }
    }
}
