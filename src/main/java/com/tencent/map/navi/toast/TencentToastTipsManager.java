/*
 * Keeps at most one tip popup: each showTips call closes the previous popup, then builds and shows
 * a new, non-animated ResultPopupWindow. Errors while building or showing are logged, not thrown,
 * and dismissTips closes the current popup if it is showing.
 */
package com.tencent.map.navi.toast;

import android.content.Context;

import com.tencent.navi.surport.logutil.TLog;

/**
 * 显示提示通知
 */
public class TencentToastTipsManager {
    private ResultPopupWindow popup;

    private void showPopup(Context context, int styleType, String text, boolean animated) {
        if (popup != null) {
            popup.dismiss();
        }

        try {
            popup = new ResultPopupWindow(context, text, styleType, animated);
            popup.show();
        } catch (Exception e) {
            TLog.e("[navTips]", 1, "showTips err : " + e.getMessage());
        }
    }

    public void dismissTips() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * 显示提示通知
     * @param context
     * @param styleType 类型
     * @param text 内容
     */
    public void showTips(Context context, int styleType, String text) {
        showPopup(context, styleType, text, false);
    }
}
