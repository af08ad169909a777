/*
 * Runnable that holds a manager and one INaviView, and when run passes that view to
 * removeNaviViewInternal.
 */
package com.tencent.map.navi;

class ViewHideTask implements Runnable {
    final TencentNaviManager manager;
    final INaviView view;

    ViewHideTask(TencentNaviManager manager, INaviView view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void run() {
        manager.removeNaviViewInternal(view);
    }
}
