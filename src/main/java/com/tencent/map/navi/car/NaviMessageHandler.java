/*
 * Handler bound to the given Looper that turns three message codes into route recalculation
 * requests on TencentCarNaviManager, but only while the navigation status is 2.
 */
package com.tencent.map.navi.car;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NaviMessageHandler extends Handler {
    final TencentCarNaviManager naviManager;

    NaviMessageHandler(TencentCarNaviManager naviManager, Looper looper) {
        super(looper);
        this.naviManager = naviManager;
    }

    @Override
    public void handleMessage(Message message) {
        // Message codes 9001..9003 map to event types 1..3; 9001 is re-sent every 8 seconds
        int i;
        if (message.what == 9001) {
            i = 1;
        } else if (message.what == 9002) {
            i = 2;
        } else {
            i = message.what == 9003 ? 3 : -1;
        }
        // Other codes are dropped, and so is any code while the status is not 2. Because 9001 is
        // re-sent only from here, its 8-second loop stops once the status changes.
        if (i != -1 && this.naviManager.navigationStatus == 2) {
            this.naviManager.recalculate(i);
            // Clears queued copies of the same code on the manager's mHandler so that a burst
            // leads to one recalculation; for 9001 the next run is then queued.
            this.naviManager.mHandler.removeMessages(message.what);
            if (message.what == 9001) {
                this.naviManager.mHandler.sendEmptyMessageDelayed(message.what, 8000);
            }
        }
    }
}
