/*
 * Click handler for the popup's back layout. It closes the popup once and clears isShow first, so
 * a later AutoDismissTask run does nothing.
 */
package com.tencent.map.navi.toast;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

    final ResultPopupWindow popupWindow;

    DismissOnClickListener(ResultPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow.isShow) {
            popupWindow.isShow = false;
            popupWindow.dismiss();
        }
    }
}
