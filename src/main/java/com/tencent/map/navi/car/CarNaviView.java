/*
 * Stacks a map, a top guide bar, a mode button and an event view in one FrameLayout, adding the
 * info panel, settings panel and next-road view on demand. Navigation calls feed it: route updates
 * draw the followed polyline, attached locations move and rotate the car marker and re-centre the
 * camera in following modes, and navigation data rewrite the guide text and panels. The view mode
 * lives in naviMode; a map touch saves it in pendingNaviMode, switches to MODE_BOUNCE and
 * schedules exitBounceRunnable after BOUNCE_DELAY, while setNaviMode cancels that runnable and
 * notifies the mode listener and every NaviViewListener.
 */
package com.tencent.map.navi.car;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.engine.miscellaneous.RoadInfo;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.RouteTrafficStatus;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navi.protocol.RoadTypeListener;
import com.tencent.map.navi.ui.car.CarNaviEventView;
import com.tencent.map.navi.ui.car.CarNaviInfoPanel;
import com.tencent.map.navi.ui.car.NaviSettingView;
import com.tencent.map.navi.ui.car.ResetAreaView;
import com.tencent.map.navi.view.NaviViewListener;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import navi.util.NaviUtil;

/**
 * 驾车导航界面：地图上画当前路线与自车位置，顶部显示下一路口引导与下一路段信息，底部是导航信息面板；
 * 视角可为车头向上、正北向上或全览，拖动地图后进入回弹等待，BOUNCE_DELAY 后回到原视角。
 */
public class CarNaviView extends FrameLayout implements INaviView {
    /** 拖动地图后回到导航视角的等待时间（毫秒） */
    public static final long BOUNCE_DELAY = 10_000;
    /**
     * Car-up following uses zoom 18 with a 40° tilt; north-up uses zoom 16, flat and unrotated.
     */
    static final float ZOOM_3D = 18f;
    static final float ZOOM_2D = 16f;
    static final float TILT_3D = 40f;

    private final MapView mapView;
    private final TextView guideView;
    private CarNaviInfoPanel infoPanel;
    private Polyline routeLine;
    private Marker carMarker;
    private boolean trafficEnabled;
    RoadTypeListener roadTypeListener;
    OnRerouteClickListener rerouteClickListener;
    private NavigationData lastData;

    /**
     * MODE_BOUNCE here means the user is touching the map and the camera has stopped following the
     * car.
     */
    NaviMode naviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
    /**
     * Mode saved by a map touch; setNaviMode resets it to MODE_BOUNCE, which stands for nothing
     * saved.
     */
    NaviMode pendingNaviMode = NaviMode.MODE_BOUNCE;
    Route naviRoute;
    /**
     * ARGB colour of the followed route line; in overview its alpha byte is swapped for 0xAA.
     */
    int naviRouteStyle = 0xFF2FBD4F;
    OnNaviModeChangeListener naviModeChangeListener;
    /**
     * Told of every mode and day/night change; addNaviViewListener keeps nulls and duplicates out.
     */
    final ArrayList<NaviViewListener> naviViewListeners = new ArrayList<>();
    NaviModeButton naviModeButton;
    /**
     * True while the settings view is attached, which makes handleViewEvent a toggle.
     */
    boolean panelExpanded;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    int nextInfoHeight;
    ResetAreaView nextInfoView;
    Runnable exitBounceRunnable = new CarNaviModeSwitchRunnable(this);
    private NaviSettingView settingView;
    /**
     * Copy of the last route list, against which polyline and marker clicks are matched by id.
     */
    private List<Route> routes = new ArrayList<>();
    /**
     * Last car position and road bearing used to centre the following camera; null until the first
     * location, so following modes move no camera before then.
     */
    private LatLng carPosition;
    private float carBearing;
    private DayNightMode dayNightMode = DayNightMode.DAY_MODE;

    /** 界面上的“重新算路” */
    public interface OnRerouteClickListener {
        void onRerouteClick();
    }

    /** 视角变化 */
    public interface OnNaviModeChangeListener {
        void onNaviModeChanged(NaviMode naviMode);
    }

    /** 显示当前视角的按钮，点击在车头向上与正北向上之间切换 */
    static final class NaviModeButton extends TextView {
        final CarNaviView carNaviView;

        NaviModeButton(CarNaviView carNaviView) {
            super(carNaviView.getContext());
            this.carNaviView = carNaviView;
            // From car-up a click gives north-up; from every other mode, overview and bounce
            // included, it gives car-up.
            setOnClickListener(v -> carNaviView.setNaviMode(carNaviView.naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP
                    ? NaviMode.MODE_2DMAP_TOWARDS_NORTH : NaviMode.MODE_3DCAR_TOWARDS_UP));
            refreshState();
        }

        void refreshState() {
            // Car-up and any mode not listed share the default label.
            switch (carNaviView.naviMode) {
                case MODE_2DMAP_TOWARDS_NORTH:
                    setText("正北");
                    break;
                case MODE_OVERVIEW:
                    setText("全览");
                    break;
                case MODE_BOUNCE:
                    setText("继续导航");
                    break;
                default:
                    setText("车头");
                    break;
            }
        }
    }

    public CarNaviView(Context context) {
        this(context, null);
    }

    /**
     * Child order sets the drawing order, map at the bottom; nextInfoView is only created here and
     * gets attached by updateNextInfoHeight.
     */
    public CarNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        guideView = new TextView(context);
        guideView.setBackgroundColor(0xFF2B6BD6);
        guideView.setTextColor(Color.WHITE);
        addView(guideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        naviModeButton = new NaviModeButton(this);
        addView(naviModeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        CarNaviEventView eventView = new CarNaviEventView(context);
        eventView.setCarNaviViewEventListener(new CarNaviViewListener(this));
        addView(eventView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        nextInfoView = new ResetAreaView(context);
        nextInfoView.setOnDataCallback(new CarNaviPanelListener(this));
        TencentMap map = mapView.getMap();
        map.setOnCameraChangeListener(new CarNaviCameraChangeListener(this));
        map.setOnPolylineClickListener(new CarNaviPolylineClickListener(this));
        mapView.setOnTouchListener(new CarNaviTouchListener(this));
    }

    // ---- 视角 ----

    public NaviMode getNaviMode() {
        return naviMode;
    }

    public void setNaviMode(NaviMode mode) {
        // MODE_BOUNCE is entered only by touching the map, so a request for it is ignored, as is
        // null.
        if (mode == null || mode == NaviMode.MODE_BOUNCE) {
            return;
        }
        // The exit runnable from an earlier touch is dropped and pendingNaviMode cleared, so only
        // this call decides the mode.
        mainHandler.removeCallbacks(exitBounceRunnable);
        NaviMode old = naviMode;
        naviMode = mode;
        pendingNaviMode = NaviMode.MODE_BOUNCE;
        // The camera moves first; the old mode is kept so the route line can be recoloured for the
        // transition before listeners and the button are updated.
        applyNaviMode();
        if (naviRoute != null) {
            refreshRouteForNaviMode(this, naviRoute, naviRouteStyle, old, mode);
        }
        if (naviModeChangeListener != null) {
            naviModeChangeListener.onNaviModeChanged(mode);
        }
        for (NaviViewListener listener : naviViewListeners) {
            listener.setNaviMode(mode);
        }
        naviModeButton.refreshState();
    }

    public void setOnNaviModeChangeListener(OnNaviModeChangeListener listener) {
        this.naviModeChangeListener = listener;
    }

    public void addNaviViewListener(NaviViewListener listener) {
        if (listener != null && !naviViewListeners.contains(listener)) {
            naviViewListeners.add(listener);
        }
    }

    /** 按当前视角摆放地图：跟随自车（车头向上带倾角与朝向，正北向上平视）或显示整条路线 */
    void applyNaviMode() {
        // Following modes need a known car position and overview needs route points; otherwise,
        // and in MODE_BOUNCE, the camera stays where it is.
        TencentMap map = mapView.getMap();
        switch (naviMode) {
            case MODE_3DCAR_TOWARDS_UP:
                if (carPosition != null) {
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(carPosition, ZOOM_3D, TILT_3D, carBearing)));
                }
                break;
            case MODE_2DMAP_TOWARDS_NORTH:
                if (carPosition != null) {
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(carPosition, ZOOM_2D, 0, 0)));
                }
                break;
            case MODE_OVERVIEW:
                if (naviRoute != null && naviRoute.points != null && !naviRoute.points.isEmpty()) {
                    // Fits every route point in view with a padding of 40 on each side.
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(
                            map.calculateZoomToSpanLevel(null, naviRoute.points, 40, 40, 40, 40)));
                }
                break;
            default:
                break;
        }
    }

    /** 全览时退回到全览前的视角（没有则车头向上） */
    public void exitFullViewMode() {
        // Leaves overview for car-up; in any other mode nothing changes.
        if (naviMode == NaviMode.MODE_OVERVIEW) {
            setNaviMode(NaviMode.MODE_3DCAR_TOWARDS_UP);
        }
    }

    public void setDayNightMode(DayNightMode mode) {
        dayNightMode = mode;
        // Night comes from NIGHT_MODE, or in AUTO_MODE from NaviSceneHelper at the moment of this
        // call; DAY_MODE and null give day.
        boolean night = mode == DayNightMode.NIGHT_MODE || (mode == DayNightMode.AUTO_MODE
                && new com.tencent.map.navi.scene.helper.NaviSceneHelper(getContext()).isNight());
        guideView.setBackgroundColor(night ? 0xFF1B2A44 : 0xFF2B6BD6);
        for (NaviViewListener listener : naviViewListeners) {
            listener.onDayNightModeChanged(night);
        }
    }

    /** 设置入口：展开或收起设置面板 */
    void handleViewEvent() {
        // A second call removes the panel; the settings view is built once, with its listener
        // attached only then, and reused.
        if (panelExpanded) {
            collapsePanel();
            return;
        }
        if (settingView == null) {
            settingView = new NaviSettingView(getContext());
            settingView.setOnSettingListener(new CarNaviSettingListener(this));
        }
        addView(settingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        panelExpanded = true;
    }

    void collapsePanel() {
        if (settingView != null) {
            removeView(settingView);
        }
        panelExpanded = false;
    }

    // ---- 下一路段信息 ----

    void clearNextInfo() {
        // removeView on a view that is not a child does nothing, so this is harmless when the
        // next-road view is not shown.
        removeView(nextInfoView);
        nextInfoHeight = 0;
    }

    /** 在引导条下方以 heightDp 的高度显示下一路段信息 */
    void updateNextInfoHeight(int heightDp) {
        // Removed first because FrameLayout refuses to add a view that already has a parent.
        removeView(nextInfoView);
        // dp to px by display density, truncated, e.g. 48 dp at density 3 gives 144 px.
        int px = (int) (heightDp * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, px, Gravity.TOP);
        // Sits just below the guide bar using its measured height, which is 0 before the first
        // layout pass.
        params.topMargin = guideView.getHeight();
        addView(nextInfoView, params);
    }

    // ---- 地图事件 ----

    /** 触摸地图：暂停跟随进入回弹等待，BOUNCE_DELAY 后恢复；不拦截触摸 */
    static boolean handleMapTouch(CarNaviView view, View target, MotionEvent event) {
        // Only DOWN and MOVE restart the timer, so the delay counts from the last movement rather
        // than from lifting the finger.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            // The mode is saved only on the first touch, so later MOVE events can't overwrite
            // pendingNaviMode with MODE_BOUNCE.
            if (view.naviMode != NaviMode.MODE_BOUNCE) {
                view.pendingNaviMode = view.naviMode;
                view.naviMode = NaviMode.MODE_BOUNCE;
                view.naviModeButton.refreshState();
            }
            view.mainHandler.removeCallbacks(view.exitBounceRunnable);
            view.mainHandler.postDelayed(view.exitBounceRunnable, BOUNCE_DELAY);
            view.nextInfoView.handleTouch(target, event, BOUNCE_DELAY);
        }
        // Returning false lets the MapView still pan and zoom on the same gesture.
        return false;
    }

    /** 点击地图上的路线：跟随的路线改为它 */
    static void handlePolylineClick(CarNaviView view, Polyline polyline, LatLng latLng) {
        // Polyline tags are route ids set in onUpdateRoutes; a null polyline or a line without
        // such a tag matches no route.
        Object tag = polyline != null ? polyline.getTag() : null;
        for (Route route : view.routes) {
            if (route != null && route.getRouteId().equals(tag)) {
                // onUpdateRoutes replaces view.routes with a new copy, while this loop keeps
                // walking the old list, so the iteration is not disturbed.
                view.onUpdateRoutes(view.routes, route.getRouteId());
            }
        }
    }

    static void handleMarkerClick(CarNaviView view, Marker marker) {
        // Same matching as for polylines, with the marker tag taken as the route id.
        Object tag = marker != null ? marker.getTag() : null;
        for (Route route : view.routes) {
            if (route != null && route.getRouteId().equals(tag)) {
                view.onUpdateRoutes(view.routes, route.getRouteId());
            }
        }
    }

    /** 跟随视角下地图中心随相机移动；animate 时不改自车位置 */
    static void updateCameraTarget(CarNaviView view, LatLng target, boolean animate) {
        if (target != null && !animate) {
            view.carPosition = target;
        }
    }

    static void updateAnimatedLatLng(CarNaviView view, LatLng latLng) {
        if (view.carMarker != null && latLng != null) {
            view.carMarker.setPosition(latLng);
        }
    }

    /** 视角变化时重画路线：全览时淡一些，导航视角时用原色 */
    static void refreshRouteForNaviMode(CarNaviView view, Route route, int style, NaviMode from, NaviMode to) {
        if (view.routeLine != null) {
            // In overview the alpha byte is replaced, e.g. 0xFF2FBD4F becomes 0xAA2FBD4F; any
            // other target mode uses the style unchanged.
            view.routeLine.setColor(to == NaviMode.MODE_OVERVIEW ? (style & 0x00FFFFFF) | 0xAA000000 : style);
        }
    }

    public MapView getMapView() {
        return mapView;
    }

    public void onStart() {
        mapView.onStart();
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onStop() {
        mapView.onStop();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public CarNaviInfoPanel showNaviInfoPanel() {
        if (infoPanel == null) {
            infoPanel = new CarNaviInfoPanel(getContext());
            addView(infoPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        infoPanel.setVisibility(VISIBLE);
        return infoPanel;
    }

    public void setOnRoadTypeChangeListener(RoadTypeListener listener) {
        this.roadTypeListener = listener;
    }

    public void setRerouteClickListener(OnRerouteClickListener listener) {
        this.rerouteClickListener = listener;
    }

    /** 主辅路切换按钮 */
    public void switchRoadType(int type) {
        if (roadTypeListener != null) {
            roadTypeListener.onUpdateRoadType(type);
        }
    }

    /** 重新算路按钮 */
    public void reroute() {
        if (rerouteClickListener != null) {
            rerouteClickListener.onRerouteClick();
        }
    }

    // ---- 导航过程（由 NaviViewManager 调用） ----

    public void onStartNavi() {
        guideView.setText("开始导航");
    }

    public void onStopNavi() {
        guideView.setText("导航结束");
        // Drops a scheduled bounce exit so it doesn't fire after navigation has ended.
        mainHandler.removeCallbacks(exitBounceRunnable);
    }

    public void onArrivedDestination() {
        guideView.setText("已到达目的地");
    }

    public void onUpdateRoutes(List<Route> routes, String currentRouteId) {
        // Copied, so later changes to the caller's list don't change what clicks are matched
        // against.
        this.routes = new ArrayList<>(routes);
        for (Route route : routes) {
            // Only the route with the given id and non-null points is drawn, after the old line is
            // removed; with no match, the old line and naviRoute stay.
            if (route != null && route.getRouteId().equals(currentRouteId) && route.points != null) {
                if (routeLine != null) {
                    routeLine.remove();
                }
                naviRoute = route;
                routeLine = mapView.getMap().addPolyline(new PolylineOptions().addAll(route.points).color(naviRouteStyle));
                routeLine.setTag(route.getRouteId());
                // Passing the current mode as both old and new mode gives the fresh line its
                // overview or normal colour.
                refreshRouteForNaviMode(this, route, naviRouteStyle, naviMode, naviMode);
            }
        }
    }

    public void onUpdateAttachedLocation(AttachedLocation location) {
        if (location == null) {
            return;
        }
        // The snapped position is used when valid with a non-zero latitude; otherwise the raw fix
        // is used, so a latitude of exactly 0 counts as not snapped.
        LatLng position = location.isValid() && location.getAttachedLatitude() != 0
                ? new LatLng(location.getAttachedLatitude(), location.getAttachedLongitude())
                : new LatLng(location.getLatitude(), location.getLongitude());
        // The first location places the marker directly; later ones animate over 300 ms from the
        // marker's previous position.
        if (carMarker == null) {
            carMarker = mapView.getMap().addMarker(new MarkerOptions(position).anchor(0.5f, 0.5f));
        } else if (carMarker.getPosition() != null) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(300);
            animator.addUpdateListener(new CarNaviAnimatedPointUpdater(this, position, carMarker.getPosition()));
            animator.start();
        }
        // Rotation and carPosition take the new values at once, so a following camera jumps to the
        // target while the marker is still animating toward it.
        carMarker.setRotation(location.getRoadDirection());
        carPosition = position;
        carBearing = location.getRoadDirection();
        // The camera follows only in car-up and north-up; during a bounce or in overview the
        // user's view is left alone.
        if (naviMode != NaviMode.MODE_BOUNCE && naviMode != NaviMode.MODE_OVERVIEW) {
            applyNaviMode();
        }
    }

    /** 高速信息：当前道路与下一道路，显示在下一路段信息里（null 时清除） */
    public void onRoadInfo(RoadInfo info) {
        nextInfoView.updateNavData(info);
    }

    /** 语音由语音播报器播出，界面不显示 */
    public void onVoice(NaviTts tts) {
    }

    /** 提示不显示在界面上 */
    public void onTip(int type, String tip) {
    }

    // ---- INaviView ----

    @Override
    public void onUpdateNavigationData(NavigationData data) {
        lastData = data;
        // lastData stores null as well; for null data nothing on screen changes.
        if (data == null) {
            return;
        }
        // The guide text is the formatted distance, then "后", then "进入" and the next road name,
        // which is left out when the name is null.
        String next = data.getNextRoadName() != null ? "进入" + data.getNextRoadName() : "";
        guideView.setText(NaviUtil.formatDistance(data.getDistanceToNextRoad(), false) + "后" + next);
        if (infoPanel != null) {
            infoPanel.update(data);
        }
        nextInfoView.onUpdateNavigationData(data);
    }

    /**
     * This and the remaining INaviView callbacks are accepted and ignored by this view.
     */
    @Override
    public void onRouteDidChange(RouteData route, ArrayList<TrafficItem> trafficItems) {
    }

    @Override
    public void onAddBackupRoutes(ArrayList<RouteData> routes) {
    }

    @Override
    public void onDeleteBackupRoutes(ArrayList<String> routeIds) {
    }

    @Override
    public void onGpsRssiChanged(int rssi) {
    }

    @Override
    public void onGpsStrongNotify() {
    }

    @Override
    public void onGpsWeakNotify() {
    }

    @Override
    public void onShowEnlargedIntersection(Bitmap bitmap) {
    }

    @Override
    public void onHideEnlargedIntersection() {
    }

    @Override
    public void onShowGuidedLane(Bitmap bitmap) {
    }

    @Override
    public void onHideGuidedLane() {
    }

    @Override
    public void onSmartLocStart() {
    }

    @Override
    public void onSmartLocEnd() {
    }

    @Override
    public void onUpdateTraffic(RouteTrafficStatus status) {
    }

    @Override
    public void onUpdateBackupRoutesTraffic(ArrayList<RouteTrafficStatus> statuses) {
    }

    @Override
    public void onUpdateTraffic(String routeId, int totalDistance, int leftDistance, ArrayList<LatLng> points,
                                ArrayList<TrafficItem> trafficItems, boolean visible) {
    }
}
