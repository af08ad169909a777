/*
 * Ride navigation on top of the shared navigation manager: route search, start and stop, and
 * recalculation when the rider leaves the route. Searches and recalculations each run on their own
 * new thread, and deliver posts each result to the main thread, where it replaces naviRouteList
 * and then reaches a listener. prepareNavigation creates routeProcessor and feeds it the selected
 * route; matched locations and rerouted routes are forwarded to it afterwards. Off-route handling
 * needs a selected route with a destination and a last known location.
 */
package com.tencent.map.navi.ride;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.ama.data.route.NaviRoute;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.navi.TencentNaviManager;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.TencentWalkNaviListener;
import com.tencent.map.navi.beacon.GeoPoint;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.search.RouteSearchCallback;
import com.tencent.map.search.route.RouteRequest;
import com.tencent.map.search.route.RouteSearchResult;
import com.tencent.map.search.route.RouteSearcher;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;

import java.util.ArrayList;

import nav.engine.listener.DelegateHolder;
import navi.sdk.core.data.route.poi.RouteEndpoint;
import navi.util.NaviUtil;

/**
 * 骑行导航：算路、开始/结束导航，偏航后从当前位置重新算路。导航由绿色出行引擎的骑行引擎完成。
 */
public class TencentRideNaviManager extends TencentNaviManager {
    TencentRouteSearchCallback routeSearchCallback;
    private final RouteSearcher routeSearcher;
    /**
     * The first search reports through searchListener and recalculation through recalcListener;
     * both receive this manager.
     */
    private final RouteSearchCallback searchListener = new RideRouteSearchCallback(this);
    private final RouteSearchCallback recalcListener = new WalkRouteSearchCallback(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until prepareNavigation runs, so each use checks it first.
     */
    private DelegateHolder routeProcessor;

    public TencentRideNaviManager(Context context) {
        super(context);
        this.uploadMode = 2;
        this.routeSearcher = new RouteSearcher(context);
    }

    public void addTencentNaviListener(TencentWalkNaviListener listener) {
        super.addTencentNaviListener(listener);
    }

    public void removeTencentNaviListener(TencentWalkNaviListener listener) {
        super.removeTencentNaviListener(listener);
    }

    public void searchRoute(final NaviPoi from, final NaviPoi to, TencentRouteSearchCallback callback) {
        if (from == null || to == null) {
            // Thrown on the caller's thread before the callback is stored.
            throw new NullPointerException("The start point and end point cannot be null !");
        }
        this.routeSearchCallback = callback;
        if (!NaviUtil.isKeyValid(this.mContext)) {
            // Auth failure is reported at once on the calling thread with code 2006, while search
            // results arrive later on the main thread.
            searchListener.onSearchFailure(2006, "鉴权失败");
            return;
        }
        // Each call starts a new thread and nothing cancels an earlier one, so with overlapping
        // searches the one that finishes last sets naviRouteList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(routeSearcher.search(from, to, null, null), searchListener, false);
            }
        }, "ride_search").start();
    }

    public void startNavi() throws Exception {
        super.startNavigation(null, null, 0, false, 2);
    }

    public void stopNavi() {
        super.stopNavigation();
    }

    @Override
    protected void prepareNavigation() {
        // Each preparation replaces the holder, so an earlier one is no longer fed locations. The
        // listener is set before onRouteUpdate hands it the selected route and index.
        this.routeProcessor = new DelegateHolder(2);
        this.routeProcessor.getDelegate().onPause();
        this.routeProcessor.getDelegate().setListener(this);
        this.routeProcessor.getDelegate().onRouteUpdate(this.selectedRoute, this.routeIndex);
    }

    @Override
    public void onMatchLocation(MatchLocationInfo matchLocationInfo) {
        super.onMatchLocation(matchLocationInfo);
        // routeProcessor is null before the first prepareNavigation; super still gets the location
        // in that case.
        if (this.routeProcessor != null) {
            this.routeProcessor.getDelegate().onMatchLocation(matchLocationInfo);
        }
    }

    /** Off the route while navigating: a new route from the last position to the same end. */
    @Override
    public void onOffRoute() {
        // Outside navigation status 1 the event is ignored, including the parent's handling.
        if (this.navigationStatus != 1) {
            return;
        }
        super.onOffRoute();
        Route route = this.selectedRoute;
        // Without a destination or a last location there is nothing to search from, so only an
        // error is logged.
        if (route == null || route.to == null || this.lastLocation == null) {
            TLog.e("[navisdk_ride]", 1, "recalculate route|no route or location");
            return;
        }
        final RouteRequest request = new RouteRequest();
        RouteEndpoint start = new RouteEndpoint();
        // Degrees become integer millionths, truncated toward zero: a latitude of 39.9087 becomes
        // 39908700.
        start.point = new GeoPoint((int) (this.lastLocation.getLatitude() * 1e6), (int) (this.lastLocation.getLongitude() * 1e6));
        request.start = start;
        // The destination is the old route's end, reused as is.
        request.end = route.to;
        request.apiKey = NaviUtil.getApiKey(this.mContext);
        request.setCurrentRouteId(route.getRouteId());
        request.setPointIndex(getAttachedOffset());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread; deliver brings the result back to the main thread with
                // reroute set.
                deliver(routeSearcher.recalculate(request), recalcListener, true);
            }
        }, "ride_recalculate").start();
    }

    private void deliver(final RouteSearchResult result, final RouteSearchCallback listener, final boolean reroute) {
        // Everything below runs on the main thread, so listeners and route state are touched only
        // there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null result reports -1 with an empty message; an empty route list with
                // errorCode 0 is still a failure, reported with code 0.
                if (result == null || result.errorCode != 0 || result.routes.isEmpty()) {
                    listener.onSearchFailure(result == null ? -1 : result.errorCode, result == null ? "" : result.errorMsg);
                    return;
                }
                ArrayList<NaviRoute> routes = new ArrayList<>();
                for (Route route : result.routes) {
                    routes.add(new NaviRoute(route));
                }
                // Both first searches and reroutes replace the route list.
                naviRouteList = routes;
                if (reroute) {
                    // Reroute only: the first new route is selected and then handed to
                    // routeProcessor, so the engine follows the new route.
                    routeIndex = 0;
                    changeRoute(null, null, getRoutes(), 0, false);
                    if (routeProcessor != null) {
                        routeProcessor.getDelegate().onRouteUpdate(selectedRoute, 0);
                    }
                }
                // Called after the state above is updated, so the listener already sees the new
                // routes.
                listener.onSearchSuccess(NaviUtil.toRouteDataList(routes), result.data);
            }
        });
    }
}
