/*
 * Counts ACTION_MOVE events within one touch gesture on the ride navigation view, and resets the
 * count on ACTION_DOWN. Once more than two moves are seen, the touch counts as a drag: in bounce
 * mode the bounce timer restarts, otherwise the view drops to none mode, and then the view's touch
 * callback is told. The listener reads and writes the view's touchMoveCount, naviMode and bounce
 * fields directly.
 */
package com.tencent.map.navi.ride;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.navi.car.NaviMode;

/**
 * 导航界面的触摸监听器
 */
class NaviViewTouchListener implements View.OnTouchListener
{
    final RideNaviView rideNaviView;

    NaviViewTouchListener(RideNaviView rideNaviView)
    {
        this.rideNaviView = rideNaviView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            rideNaviView.touchMoveCount = 0;
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
        {
            rideNaviView.touchMoveCount ++;
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            view.performClick();
        }

        // The threshold of 2 ignores small jitter. From the third move on, every later event of
        // the same gesture, ACTION_UP included, repeats this block until the next ACTION_DOWN
        // resets the count.
        if (rideNaviView.touchMoveCount > 2)
        {
            if (rideNaviView.naviMode == NaviMode.MODE_BOUNCE && rideNaviView.bounceHandler != null && rideNaviView.bounceRunnable != null)
            {
                rideNaviView.bounceHandler.removeCallbacks(rideNaviView.bounceRunnable);
                // The pending bounce is always cancelled, but it is put back after bounceDelay
                // only when bounceEnabled is set; otherwise it stays off until something posts the
                // runnable again.
                if (rideNaviView.bounceEnabled)
                {
                    rideNaviView.bounceHandler.postDelayed(rideNaviView.bounceRunnable, rideNaviView.bounceDelay);
                }
            }
            else
            {
                rideNaviView.setNoneMode(rideNaviView.naviMode);
            }

            if (rideNaviView.touchCallback != null)
            {
                rideNaviView.touchCallback.onMapTouched();
            }
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
