/*
 * Runnable that, when run, calls removeAllViews on the navigation manager it holds.
 */
package com.tencent.map.navi;

class ManagerPauseTask implements Runnable {
    final TencentNaviManager manager;

    ManagerPauseTask(TencentNaviManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.removeAllViews();
    }
}
