/*
 * Ride navigation view that keeps its own navigation mode next to the car view it extends.
 * setNoneMode saves the current follow mode, switches to MODE_BOUNCE and schedules bounceRunnable
 * on a main-thread handler; the runnable restores the saved mode through setNaviMode. An explicit
 * setNaviMode cancels any pending restore, exitFullViewMode runs it at once, and onStopNavi
 * cancels it. savedNaviMode and naviMode are shared by all of these paths.
 */
package com.tencent.map.navi.ride;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.map.navi.protocol.RoadTypeListener;
import com.tencent.map.navi.ui.car.NaviSettingView;

/**
 * 骑行导航界面：导航地图上跟随骑行者；拖动地图后进入自由浏览 (MODE_BOUNCE)，停止拖动 bounceDelay
 * 后回到原来的跟随方式。
 */
public class RideNaviView extends CarNaviView {
    /** 用户拖动了地图 */
    public interface TouchCallback {
        void onMapTouched();
    }

    /**
     * Returned by getNaviMode in place of the parent's mode; it is MODE_BOUNCE while free
     * browsing.
     */
    NaviMode naviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
    /** The follow mode to return to after free browsing. */
    private NaviMode savedNaviMode = NaviMode.MODE_BOUNCE;
    final Handler bounceHandler = new Handler(Looper.getMainLooper());
    /**
     * Clears savedNaviMode and sets naviMode to MODE_BOUNCE before calling setNaviMode, because
     * setNaviMode returns early when the mode equals naviMode. If nothing was saved,
     * MODE_3DCAR_TOWARDS_UP is used, since setNaviMode ignores MODE_BOUNCE.
     */
    final Runnable bounceRunnable = new Runnable() {
        @Override
        public void run() {
            NaviMode restore = savedNaviMode;
            savedNaviMode = NaviMode.MODE_BOUNCE;
            naviMode = NaviMode.MODE_BOUNCE;
            setNaviMode(restore == NaviMode.MODE_BOUNCE ? NaviMode.MODE_3DCAR_TOWARDS_UP : restore);
        }
    };
    boolean bounceEnabled = true;
    long bounceDelay = BOUNCE_DELAY;
    int touchMoveCount;
    TouchCallback touchCallback;
    RoadTypeListener roadTypeListener;

    public RideNaviView(Context context) {
        this(context, null);
    }

    public RideNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Map touches go to a NaviViewTouchListener that receives this view.
        getMapView().setOnTouchListener(new NaviViewTouchListener(this));
    }

    public void setTouchCallback(TouchCallback callback) {
        this.touchCallback = callback;
    }

    /** 拖动地图后是否自动回到跟随方式，以及等待多久 */
    public void setAutoBounce(boolean enabled, long delayMillis) {
        this.bounceEnabled = enabled;
        this.bounceDelay = delayMillis;
    }

    @Override
    public void setOnRoadTypeChangeListener(RoadTypeListener listener) {
        super.setOnRoadTypeChangeListener(listener);
        // Kept here as well as in the parent, so this view can reach the listener itself.
        this.roadTypeListener = listener;
    }

    /** 骑行的设置面板 */
    public NaviSettingView createSettingView() {
        NaviSettingView view = new NaviSettingView(getContext());
        // The panel's choices go to a NaviSettingListener that receives this view.
        view.setOnSettingListener(new NaviSettingListener(this));
        return view;
    }

    @Override
    public NaviMode getNaviMode() {
        return naviMode;
    }

    @Override
    public void setNaviMode(NaviMode mode) {
        // MODE_BOUNCE is refused here, so free browsing is entered only through setNoneMode.
        if (mode == null || mode == NaviMode.MODE_BOUNCE || mode == naviMode) {
            return;
        }
        // Cancelling the timer and clearing the saved mode lets an explicit choice win over a
        // pending automatic return.
        bounceHandler.removeCallbacks(bounceRunnable);
        savedNaviMode = NaviMode.MODE_BOUNCE;
        naviMode = mode;
        super.setNaviMode(mode);
    }

    /** Leaves the follow mode for free browsing; it comes back after bounceDelay. */
    void setNoneMode(NaviMode current) {
        // Already browsing: returning here keeps the mode saved on the first drag, so later drags
        // don't overwrite it with MODE_BOUNCE.
        if (current == NaviMode.MODE_BOUNCE) {
            return;
        }
        savedNaviMode = current;
        naviMode = NaviMode.MODE_BOUNCE;
        // Removing before posting restarts the timer, so each call pushes the return back by a
        // full bounceDelay.
        bounceHandler.removeCallbacks(bounceRunnable);
        // With auto-return off, the view stays in MODE_BOUNCE until exitFullViewMode or
        // setNaviMode.
        if (bounceEnabled) {
            bounceHandler.postDelayed(bounceRunnable, bounceDelay);
        }
    }

    /** 退出全览或自由浏览：回到跟随方式 */
    @Override
    public void exitFullViewMode() {
        if (naviMode == NaviMode.MODE_BOUNCE) {
            bounceHandler.removeCallbacks(bounceRunnable);
            // Runs the restore at once on the calling thread instead of waiting for the timer.
            bounceRunnable.run();
        } else {
            super.exitFullViewMode();
            // The parent may change its mode when leaving full view; copying it back keeps
            // getNaviMode in step.
            naviMode = super.getNaviMode();
        }
    }

    @Override
    public void onStopNavi() {
        super.onStopNavi();
        // A restore still pending after navigation stops would otherwise change the mode later.
        bounceHandler.removeCallbacks(bounceRunnable);
    }
}
