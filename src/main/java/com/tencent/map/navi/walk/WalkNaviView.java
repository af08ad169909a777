/*
 * Walking follow view built on the car navigation view. It keeps its own mode and the last walker
 * position, and re-centres the camera for the current follow mode on each location update.
 * setNoneMode enters MODE_BOUNCE, saving the previous mode and posting resumeTask after
 * resumeDelay. setNaviMode, exitFullViewMode and onStopNavi cancel that post. MODE_BOUNCE is never
 * passed to the parent view, which keeps showing the last follow mode, and the camera does not
 * move while browsing.
 */
package com.tencent.map.navi.walk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.ui.car.NaviSettingView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 步行导航界面：导航地图（路线、位置、引导条、视角按钮）上跟随步行者。跟随方式有“车头朝上”(3D)、
 * “正北朝上”(2D)；拖动地图后进入自由浏览 (MODE_BOUNCE)，停止拖动 resumeDelay 后回到原来的跟随方式。
 * 地图手势由步行的监听处理，视角的显示交给导航地图。
 */
public class WalkNaviView extends CarNaviView {
    /** 自由浏览结束、回到跟随方式 */
    public interface ModeCallback {
        void onModeRestored();
    }

    /** 点击了地图上的某条路线 */
    public interface RouteClickListener {
        void onFollowRouteClick(Route route);
    }

    /** 用户拖动了地图 */
    public interface TouchListener {
        void onTouchTimeout();
    }

    NaviMode naviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
    /** The follow mode to return to after free browsing. */
    NaviMode savedNaviMode = NaviMode.MODE_BOUNCE;
    /**
     * Stays -1 until a location or camera update supplies a route point index.
     */
    int mPrePointIndex = -1;
    LatLng lastPosition;
    AttachedLocation lastPositionInfo;
    OnNaviModeChangeListener naviModeListener;
    ModeCallback modeCallback;
    RouteClickListener routeClickListener;
    TouchListener touchListener;
    /**
     * Bound to the main looper, so each posted resumeTask runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable resumeTask = new ModeSwitchTask(this);
    boolean resumeEnabled = true;
    long resumeDelay = 5000L;
    int touchCount;

    public WalkNaviView(Context context) {
        this(context, null);
    }

    public WalkNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TencentMap map = getMapView().getMap();
        map.setOnCameraChangeListener(new CameraChangeHandler(this));
        map.setOnPolylineClickListener(new PolylineClickHandler(this));
        getMapView().setOnTouchListener(new WalkNaviTouchListener(this));
    }

    @Override
    public void setOnNaviModeChangeListener(OnNaviModeChangeListener listener) {
        this.naviModeListener = listener;
    }

    public void setModeCallback(ModeCallback callback) {
        this.modeCallback = callback;
    }

    public void setRouteClickListener(RouteClickListener listener) {
        this.routeClickListener = listener;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    /** 拖动地图后是否自动回到跟随方式，以及等待多久 */
    public void setAutoResume(boolean enabled, long delayMillis) {
        this.resumeEnabled = enabled;
        this.resumeDelay = delayMillis;
    }

    /** 步行的设置面板 */
    public NaviSettingView createSettingView() {
        NaviSettingView view = new NaviSettingView(getContext());
        view.setOnSettingListener(new WalkNaviSettingListener(this));
        return view;
    }

    @Override
    public NaviMode getNaviMode() {
        return naviMode;
    }

    @Override
    public void setNaviMode(NaviMode mode) {
        // Ignores null, MODE_BOUNCE and the current mode, so browsing is entered only through
        // setNoneMode and listeners hear only real changes.
        if (mode == null || mode == NaviMode.MODE_BOUNCE || mode == naviMode) {
            return;
        }
        NaviMode old = naviMode;
        // Cancels a queued resume and forgets the browsing-saved mode, so no queued resume fires
        // after this explicit choice.
        handler.removeCallbacks(resumeTask);
        savedNaviMode = NaviMode.MODE_BOUNCE;
        naviMode = mode;
        refreshNaviMode();
        // Before the first location update there is no position, so only the parent's display of
        // the mode changes.
        if (lastPosition != null) {
            applyNaviMode(lastPosition, lastPositionInfo, old, naviMode);
        }
        if (naviModeListener != null) {
            naviModeListener.onNaviModeChanged(naviMode);
        }
    }

    /** Leaves the follow mode for free browsing; the mode comes back after resumeDelay. */
    void setNoneMode(NaviMode current) {
        // The early return keeps repeated calls from overwriting the saved follow mode with
        // MODE_BOUNCE.
        if (current == NaviMode.MODE_BOUNCE) {
            return;
        }
        savedNaviMode = current;
        naviMode = NaviMode.MODE_BOUNCE;
        handler.removeCallbacks(resumeTask);
        // With auto-resume off, browsing lasts until setNaviMode or exitFullViewMode.
        if (resumeEnabled) {
            handler.postDelayed(resumeTask, resumeDelay);
        }
        if (naviModeListener != null) {
            naviModeListener.onNaviModeChanged(naviMode);
        }
    }

    /** 退出全览或自由浏览：回到跟随方式 */
    @Override
    public void exitFullViewMode() {
        // While browsing, the queued resume is cancelled and run at once on the caller's thread.
        // Otherwise the parent handles the exit and its resulting mode is copied back.
        if (naviMode == NaviMode.MODE_BOUNCE) {
            handler.removeCallbacks(resumeTask);
            resumeTask.run();
        } else {
            super.exitFullViewMode();
            naviMode = super.getNaviMode();
        }
    }

    /** Shows the follow mode on the navigation map (button, route colour, camera). */
    void refreshNaviMode() {
        if (naviMode != NaviMode.MODE_BOUNCE) {
            super.setNaviMode(naviMode);
        }
    }

    /** Centres the map on the walker: 3D follows the walking direction, 2D keeps north up. */
    void applyNaviMode(LatLng position, AttachedLocation info, NaviMode oldMode, NaviMode mode) {
        // Leaves the camera where the user left it while browsing, or before any position is
        // known.
        if (position == null || mode == NaviMode.MODE_BOUNCE) {
            return;
        }
        // Heading-up uses zoom 18, tilt 40 and the road direction as bearing (0 without location
        // info). North-up uses zoom 16, tilt 0 and bearing 0. The arguments are target, zoom,
        // tilt, bearing.
        boolean headingUp = mode == NaviMode.MODE_3DCAR_TOWARDS_UP;
        float bearing = headingUp && info != null ? info.getRoadDirection() : 0.0F;
        getMapView().getMap().moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(position, headingUp ? 18.0F : 16.0F, headingUp ? 40.0F : 0.0F, bearing)));
    }

    /** The camera moved while following: remembers the centre and route point it follows. */
    void updateMapCenter(int pointIndex, LatLng target) {
        // A null target keeps the last position, while the index is updated regardless.
        if (target != null) {
            lastPosition = target;
        }
        mPrePointIndex = pointIndex;
    }

    @Override
    public void onUpdateAttachedLocation(AttachedLocation location) {
        super.onUpdateAttachedLocation(location);
        if (location == null) {
            return;
        }
        lastPositionInfo = location;
        // Uses the attached coordinates when the location is valid and its attached latitude is
        // nonzero, otherwise the raw ones; a latitude of exactly 0 counts as absent.
        lastPosition = location.isValid() && location.getAttachedLatitude() != 0
                ? new LatLng(location.getAttachedLatitude(), location.getAttachedLongitude())
                : new LatLng(location.getLatitude(), location.getLongitude());
        mPrePointIndex = location.getPrePointIndex();
        // Passing the same mode as old and new re-centres the camera on every update.
        applyNaviMode(lastPosition, lastPositionInfo, naviMode, naviMode);
    }

    @Override
    public void onStopNavi() {
        super.onStopNavi();
        // Keeps a queued resume from switching modes after navigation has stopped.
        handler.removeCallbacks(resumeTask);
    }
}
