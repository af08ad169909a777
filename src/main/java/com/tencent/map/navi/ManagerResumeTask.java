/*
 * Runnable that, when run, calls releaseNaviView on the navigation manager it holds.
 */
package com.tencent.map.navi;

class ManagerResumeTask implements Runnable {
    final TencentNaviManager manager;

    ManagerResumeTask(TencentNaviManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.releaseNaviView();
    }
}
