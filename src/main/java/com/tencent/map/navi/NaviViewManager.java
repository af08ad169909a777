/*
 * Fans navigation events out to registered INaviView objects and to a list of TencentNaviCallback
 * objects. Each public event method wraps its work in a ViewEvent or CallbackEvent and hands it to
 * toViews, toNaviViews or toCallbacks. These run it at once on the main thread or post it to the
 * main looper otherwise, so events from one thread arrive in call order. Route and road-type state
 * is updated on the caller's thread before delivery. Some events reach only CarNaviView views, and
 * some go only to callbacks.
 */
package com.tencent.map.navi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.map.engine.miscellaneous.RoadInfo;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.ParallelRoadStatus;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.RouteTrafficStatus;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import navi.util.NaviUtil;

/**
 * 导航事件的分发中心：把管理器收到的每个事件交给应用的回调与各导航界面。
 * 引擎事件可能来自引擎线程，分发一律在主线程进行，顺序不变。
 */
public class NaviViewManager {
    /**
     * Bound to the main looper; run uses it only when called off the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Iterated through a fresh copy each time a delivery runs, so adding or removing a view inside
     * a view callback does not disturb the loop in progress.
     */
    private final ArrayList<INaviView> views = new ArrayList<>();
    /**
     * Always replaced as a whole, never changed in place, so toCallbacks can capture the current
     * list reference and a later replacement does not change a delivery already queued.
     */
    private ArrayList<TencentNaviCallback> callbacks = new ArrayList<>();
    private ArrayList<TencentNaviListener> listeners = new ArrayList<>();
    /**
     * Private copy made in setRouteInfo; removeRoutes deletes ids from it.
     */
    private ArrayList<String> routeIds = new ArrayList<>();
    /**
     * Set by setRouteInfo, onFollowRouteChanged, onUpdateCurrentRoute and the two-argument
     * updateRoutes; the one-argument updateRoutes reads it to pick out backup routes.
     */
    private String currentRouteId;
    /**
     * Last route reported as arrived, used to suppress repeats; cleared by onStartNavi.
     */
    private String arrivedRouteId;
    /**
     * Last road type seen in onParallelRoadStatus, used to detect changes; reset to 0 by
     * onStartNavi.
     */
    private int roadType;
    private boolean released;

    public void init() {
        released = false;
    }

    public void addNaviView(INaviView view) {
        // Null and duplicate views are ignored; contains compares with equals.
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    public void removeNaviView(INaviView view) {
        // Removing a null or unregistered view leaves the list unchanged.
        views.remove(view);
    }

    public void removeAllNaviViews() {
        views.clear();
    }

    public void release() {
        // Views are cleared in place, so a view delivery already queued finds no views when it
        // runs. Callbacks get a new list, so a callback delivery already queued still reaches the
        // list it captured.
        released = true;
        views.clear();
        callbacks = new ArrayList<>();
    }

    public void setNaviCallbacks(ArrayList<TencentNaviCallback> callbacks) {
        // Copies the caller's list, so later changes to it are not seen; null becomes an empty
        // list.
        this.callbacks = callbacks != null ? new ArrayList<>(callbacks) : new ArrayList<TencentNaviCallback>();
    }

    public void setNaviListeners(ArrayList<TencentNaviListener> listeners) {
        // Same copy rule as setNaviCallbacks: a null argument gives an empty list.
        this.listeners = listeners != null ? new ArrayList<>(listeners) : new ArrayList<TencentNaviListener>();
    }

    private void run(Runnable task) {
        // On the main thread the task runs synchronously, before the public method returns; from
        // any other thread it is posted and runs later, after earlier posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    private interface ViewEvent {
        void on(INaviView view);
    }

    private interface CallbackEvent {
        void on(TencentNaviCallback callback);
    }

    /**
     * The copy of views is taken when the task runs, not when it is queued, so registrations made
     * in between are honored.
     */
    private void toViews(final ViewEvent event) {
        run(new Runnable() {
            @Override
            public void run() {
                for (INaviView view : new ArrayList<>(views)) {
                    event.on(view);
                }
            }
        });
    }

    private void toCallbacks(final CallbackEvent event) {
        // Captured at call time, unlike views, so the targets are the callbacks registered when
        // the event was raised.
        final ArrayList<TencentNaviCallback> targets = callbacks;
        run(new Runnable() {
            @Override
            public void run() {
                for (TencentNaviCallback callback : new ArrayList<>(targets)) {
                    event.on(callback);
                }
            }
        });
    }

    /**
     * Wraps the event in a type filter, so the casts in event bodies only ever see CarNaviView
     * instances.
     */
    private void toNaviViews(final ViewEvent event) {
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                if (view instanceof CarNaviView) {
                    event.on(view);
                }
            }
        });
    }

    // ---- 导航过程 ----

    public void onStartNavi() {
        // Reset so the next arrival is reported even for the same route id, and so any non-zero
        // road type counts as a change.
        arrivedRouteId = null;
        roadType = 0;
        // At start, callbacks are queued before views; onStopNavi uses the reverse order, views
        // first.
        toCallbacks(new CallbackEvent() {
            @Override
            public void on(TencentNaviCallback callback) {
                callback.onStartNavi();
            }
        });
        toNaviViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                ((CarNaviView) view).onStartNavi();
            }
        });
    }

    public void onStopNavi() {
        toNaviViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                ((CarNaviView) view).onStopNavi();
            }
        });
        toCallbacks(new CallbackEvent() {
            @Override
            public void on(TencentNaviCallback callback) {
                callback.onStopNavi();
            }
        });
    }

    /** 到达终点；同一路线只通知一次 */
    public void onArrivedDestination(String routeId) {
        // Example: onArrivedDestination("r1") twice delivers once. A null id never matches, so it
        // always delivers, and it stores null, so a later "r1" delivers again.
        if (routeId != null && routeId.equals(arrivedRouteId)) {
            return;
        }
        arrivedRouteId = routeId;
        toNaviViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                ((CarNaviView) view).onArrivedDestination();
            }
        });
        toCallbacks(new CallbackEvent() {
            @Override
            public void on(TencentNaviCallback callback) {
                callback.onArrivedDestination();
            }
        });
    }

    public void onPassedWayPoint(String routeId, final int index) {
        toCallbacks(new CallbackEvent() {
            @Override
            public void on(TencentNaviCallback callback) {
                // Only the index is forwarded; routeId is not used.
                callback.onPassedWayPoint(index);
            }
        });
    }

    public void onPassedViaPoint(String routeId, LatLng latLng, int duration, int distance) {
    }

    public void onOffRoute() {
        toCallbacks(new CallbackEvent() {
            @Override
            public void on(TencentNaviCallback callback) {
                callback.onOffRoute();
            }
        });
    }

    public void onNavStateChanged(int state) {
    }

    public void onFollowRouteClick(final String routeId, final ArrayList<LatLng> points) {
        toCallbacks(new CallbackEvent() {
            @Override
            public void on(TencentNaviCallback callback) {
                callback.onFollowRouteClick(routeId, points);
            }
        });
    }

    public void onFollowRouteChanged(Route route) {
        // A null route is ignored and currentRouteId keeps its value.
        if (route == null) {
            return;
        }
        currentRouteId = route.getRouteId();
        // Converted once on the caller's thread; every view receives the same RouteData object.
        final RouteData data = NaviUtil.toRouteData(route);
        final ArrayList<TrafficItem> items = route.trafficItems;
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                view.onRouteDidChange(data, items);
            }
        });
    }

    /** 返回 1 表示有应用回调接收了这条播报 */
    public int onVoiceBroadcast(final NaviTts tts) {
        // Views get the voice event whether or not any callback exists.
        toNaviViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                ((CarNaviView) view).onVoice(tts);
            }
        });
        // The result reflects the callback list at call time. Example: with two callbacks it
        // returns 1 immediately, even if delivery is posted and runs later; with none it returns 0
        // and queues nothing.
        if (callbacks.isEmpty()) {
            return 0;
        }
        toCallbacks(new CallbackEvent() {
            @Override
            public void on(TencentNaviCallback callback) {
                callback.onVoiceBroadcast(tts);
            }
        });
        return 1;
    }

    public void onUpdateAttachedPoint(NavAttachedPoint point) {
    }

    public void onUpdateAttachedLocation(final AttachedLocation location) {
        toNaviViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                ((CarNaviView) view).onUpdateAttachedLocation(location);
            }
        });
        toCallbacks(new CallbackEvent() {
            @Override
            public void on(TencentNaviCallback callback) {
                callback.onUpdateAttachedLocation(location);
            }
        });
    }

    /** 主辅路状态；当前道路类型变化时另报 onUpdateRoadType */
    public void onParallelRoadStatus(final ParallelRoadStatus status) {
        // Computed against the previous road type before it is overwritten. Example: stored 0,
        // status type 1 gives true and stores 1; a second status of type 1 gives false. A null
        // status gives false and leaves roadType unchanged, but callbacks still get the null
        // status.
        final boolean typeChanged = status != null && status.getCurrRoadType() != roadType;
        if (status != null) {
            roadType = status.getCurrRoadType();
        }
        toCallbacks(new CallbackEvent() {
            @Override
            public void on(TencentNaviCallback callback) {
                callback.onUpdateParallelRoadStatus(status);
                if (typeChanged) {
                    // typeChanged is true only when status was non-null, so this dereference
                    // follows that check.
                    callback.onUpdateRoadType(status.getCurrRoadType());
                }
            }
        });
    }

    /** 高速信息（当前与下一道路）；null 表示隐藏 */
    public void onRoadInfo(final RoadInfo roadInfo) {
        toNaviViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                ((CarNaviView) view).onRoadInfo(roadInfo);
            }
        });
    }

    public void onUpdateNavigationData(String routeId, final NavigationData data) {
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                // routeId is not passed on; every view gets the same data object.
                view.onUpdateNavigationData(data);
            }
        });
    }

    public void onSpeedUpdate(float speed) {
    }

    // ---- 路线 ----

    public void setRouteInfo(ArrayList<String> routeIds, String currentRouteId) {
        // Copies the id list, with null becoming empty, and sets the current route id, which may
        // be null.
        this.routeIds = routeIds != null ? new ArrayList<>(routeIds) : new ArrayList<String>();
        this.currentRouteId = currentRouteId;
    }

    public void onUpdateCurrentRoute(final RouteData route) {
        // A null route is ignored; otherwise the route's own traffic items go with it.
        if (route == null) {
            return;
        }
        currentRouteId = route.getRouteId();
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                view.onRouteDidChange(route, route.getTrafficItems());
            }
        });
    }

    public void updateRoutes(final List<Route> routes, final String currentRouteId) {
        // A null list changes nothing, not even currentRouteId.
        if (routes == null) {
            return;
        }
        this.currentRouteId = currentRouteId;
        // CarNaviView views receive the full list here and may also receive onAddBackupRoutes
        // below.
        toNaviViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                ((CarNaviView) view).onUpdateRoutes(routes, currentRouteId);
            }
        });
        // Backups are the non-null routes whose id differs from currentRouteId. Example: routes
        // r1, r2, r3 with current r2 give backups r1 and r3; with a null current id, every
        // non-null route becomes a backup.
        final ArrayList<RouteData> backups = new ArrayList<>();
        for (Route route : routes) {
            if (route != null && !route.getRouteId().equals(currentRouteId)) {
                backups.add(NaviUtil.toRouteData(route));
            }
        }
        // No backup event is sent when every route is the current one or the list is empty.
        if (!backups.isEmpty()) {
            toViews(new ViewEvent() {
                @Override
                public void on(INaviView view) {
                    view.onAddBackupRoutes(backups);
                }
            });
        }
    }

    public void updateRoutes(ArrayList<Route> routes) {
        // Uses the stored current route id to split current from backup routes.
        updateRoutes(routes, currentRouteId);
    }

    public void removeRoutes(final ArrayList<String> ids) {
        // Null or empty input does nothing, so no view event is sent.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // removeAll drops every occurrence of each id; the views then receive the same ids list
        // object.
        routeIds.removeAll(ids);
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                view.onDeleteBackupRoutes(ids);
            }
        });
    }

    public void clearRouteLine(String routeId) {
        // single(null) yields an empty list, so a null id makes removeRoutes return without any
        // event.
        removeRoutes(single(routeId));
    }

    public void clearRouteTraffic(String routeId) {
    }

    public void clearRouteMarkers(String routeId) {
    }

    public void clearRouteCameras(String routeId) {
        hideCameraInfo(routeId);
    }

    public void clearRouteGuidance(String routeId) {
        // The two hide events are queued in this order: enlarged intersection first, then lane.
        hideEnlargedIntersection(routeId);
        hideGuidedLane(routeId);
    }

    /**
     * Wraps one id in a new list, or returns an empty list for null.
     */
    private static ArrayList<String> single(String id) {
        ArrayList<String> ids = new ArrayList<>();
        if (id != null) {
            ids.add(id);
        }
        return ids;
    }

    // ---- 路况 ----

    public void onUpdateTraffic(final RouteTrafficStatus status) {
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                view.onUpdateTraffic(status);
            }
        });
    }

    public void onUpdateTraffic(final String routeId, final int total, final int left, final ArrayList<LatLng> points,
                                final ArrayList<TrafficItem> items, final boolean visible) {
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                view.onUpdateTraffic(routeId, total, left, points, items, visible);
            }
        });
    }

    public void onUpdateBackupRoutesTraffic(final ArrayList<RouteTrafficStatus> statuses) {
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                view.onUpdateBackupRoutesTraffic(statuses);
            }
        });
    }

    // ---- 放大图、车道、电子眼、提示 ----

    public void showEnlargedIntersection(String routeId, final Bitmap bitmap) {
        // A null bitmap is ignored here, while showGuidedLane forwards whatever bitmap it is
        // given.
        if (bitmap == null) {
            return;
        }
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                view.onShowEnlargedIntersection(bitmap);
            }
        });
    }

    public void showEnlargedIntersectionData(String routeId, byte[] data) {
    }

    public void hideEnlargedIntersection(String routeId) {
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                view.onHideEnlargedIntersection();
            }
        });
    }

    public void showGuidedLane(String routeId, final Bitmap bitmap) {
        // No null check: a null bitmap reaches the views as given.
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                view.onShowGuidedLane(bitmap);
            }
        });
    }

    public void hideGuidedLane(String routeId) {
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                view.onHideGuidedLane();
            }
        });
    }

    public void showElectronicEye(String routeId, LatLng point, Bitmap bitmap) {
    }

    public void hideCameraInfo(String routeId) {
    }

    public void hideTips(String routeId) {
    }

    public void hideBubbles(String routeId) {
    }

    public void showTip(final int type, final String tip) {
        // Tips go only to CarNaviView views, never to callbacks.
        toNaviViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                ((CarNaviView) view).onTip(type, tip);
            }
        });
    }

    public void onChangeRes(boolean isDefault) {
    }

    // ---- GPS ----

    public void onGpsEnabledChanged(boolean enabled) {
    }

    public void onGpsRssiChanged(final int rssi) {
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                // Each view gets the raw signal value; no range check is applied here.
                view.onGpsRssiChanged(rssi);
            }
        });
    }

    public void onGpsStatusChanged(boolean good) {
    }

    public void onGpsWeak() {
        // Weak and recovered signal events carry no data and go to every registered view.
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                view.onGpsWeakNotify();
            }
        });
    }

    public void onGpsRecovered() {
        toViews(new ViewEvent() {
            @Override
            public void on(INaviView view) {
                view.onGpsStrongNotify();
            }
        });
    }
}
