/*
 * Runnable that holds a manager and one INaviView, and when run passes that view to
 * addNaviViewInternal.
 */
package com.tencent.map.navi;

class ViewShowTask implements Runnable {
    final TencentNaviManager manager;
    final INaviView view;

    ViewShowTask(TencentNaviManager manager, INaviView view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void run() {
        manager.addNaviViewInternal(view);
    }
}
