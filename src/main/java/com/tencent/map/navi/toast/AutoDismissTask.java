/*
 * Runnable that ResultPopupWindow.show posts to close the popup later; the isShow check makes it
 * do nothing if the popup was already closed through the click listener.
 */
package com.tencent.map.navi.toast;

class AutoDismissTask implements Runnable {
    final ResultPopupWindow popupWindow;

    AutoDismissTask(ResultPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        if (popupWindow.isShow) {
            popupWindow.isShow = false;
            popupWindow.dismiss();
        }
    }
}
