/*
 * Counts drag moves on the walk navigation view in the view's shared touchCount: ACTION_DOWN
 * resets it and each ACTION_MOVE adds one. Once the count passes two, bounce mode restarts the
 * resume countdown, other modes go through setNoneMode, and the touch listener gets
 * onTouchTimeout. Returning false leaves the event to the view's own handling.
 */
package com.tencent.map.navi.walk;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.navi.car.NaviMode;

class WalkNaviTouchListener implements View.OnTouchListener {
    final WalkNaviView naviView;

    WalkNaviTouchListener(WalkNaviView naviView) {
        this.naviView = naviView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            naviView.touchCount = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            naviView.touchCount += 1;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        // The count is not reset after this fires, so each later move and the UP of the same
        // gesture fire it again; for example DOWN then three MOVEs gives touchCount 3.
        if (naviView.touchCount > 2) {
            if (naviView.naviMode == NaviMode.MODE_BOUNCE && naviView.handler != null && naviView.resumeTask != null) {
                naviView.handler.removeCallbacks(naviView.resumeTask);
                // With resumeEnabled false the task stays cancelled after removeCallbacks.
                if (naviView.resumeEnabled) {
                    naviView.handler.postDelayed(naviView.resumeTask, naviView.resumeDelay);
                }
            } else {
                naviView.setNoneMode(naviView.naviMode);
            }
            if (naviView.touchListener != null) {
                naviView.touchListener.onTouchTimeout();
            }
        }
        return false;
    }
}
