/*
 * Forwards setting-panel events to the owning RideNaviView. Leaving full view and switching
 * navigation mode go straight to the view, and road-type changes go through the view's optional
 * road-type listener. Resuming navigation restarts bounce mode at once. Close, reroute and
 * day/night events are ignored.
 */
package com.tencent.map.navi.ride;

import com.tencent.map.navi.car.DayNightMode;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.map.navi.ui.car.NaviSettingView;

class NaviSettingListener implements NaviSettingView.OnSettingListener
{
    final RideNaviView rideNaviView;

    NaviSettingListener(RideNaviView rideNaviView)
    {
        this.rideNaviView = rideNaviView;
    }

    @Override
    public void quitEullView()
    {
        rideNaviView.exitFullViewMode();
    }

    @Override
    public void onClose()
    {
    }

    @Override
    public void onRerouteClick()
    {
    }

    @Override
    public void onDayNightModeChange(DayNightMode dayNightMode)
    {
    }

    @Override
    public void onNaviModeChange(NaviMode naviMode)
    {
        rideNaviView.setNaviMode(naviMode);
    }

    @Override
    public void changeRoadType(int i)
    {
        if (rideNaviView.roadTypeListener != null)
        {
            rideNaviView.roadTypeListener.onUpdateRoadType(i);
        }
    }

    @Override
    public void continueNavi(int i)
    {
        // This runs only in bounce mode with both handler and runnable present. Removing first
        // leaves a single pending copy, and a zero delay runs it on the handler's next turn
        // instead of waiting out bounceDelay.
        if (rideNaviView.naviMode == NaviMode.MODE_BOUNCE && rideNaviView.bounceHandler != null && rideNaviView.bounceRunnable != null)
        {
            rideNaviView.bounceHandler.removeCallbacks(rideNaviView.bounceRunnable);
            rideNaviView.bounceHandler.postDelayed(rideNaviView.bounceRunnable, 0);
        }
    }
}
