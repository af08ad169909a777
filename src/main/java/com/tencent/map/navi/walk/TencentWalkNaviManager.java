/*
 * Walking navigation manager built on TencentNaviManager. searchRoute checks the endpoints and
 * key, stores them and runs a SearchTask; convertRoutes wraps its result into NaviRoute objects,
 * which are kept in naviRouteList and passed through RouteSearchForwarder to the caller's
 * callback. During navigation, onOffRoute calls recalculateRoute, which builds recalcRequest from
 * the last location and the route's destination and runs a RecalculateTask whose result replaces
 * the routes, goes to changeRoute and routeProcessor, and reaches walk listeners through
 * RecalculateForwarder. prepareNavigation creates routeProcessor, which location and match updates
 * feed, and checkData turns guidance info into NavigationData for the view manager. At most one
 * task of each kind is kept, and starting a new one cancels the old.
 */
package com.tencent.map.navi.walk;

import navi.sdk.core.data.route.poi.RouteEndpoint;
import nav.engine.listener.DelegateHolder;
import app.location.fusion.FusionLocation;
import app.location.fusion.LocationFusionController;
import navi.util.MapUtil;
import navi.util.NaviUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.NaviRoute;
import com.tencent.map.engine.miscellaneous.NavGuideInfo;
import com.tencent.map.navi.TencentNaviManager;
import com.tencent.map.navi.beacon.GeoPoint;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.TencentWalkNaviListener;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RouteSearchCallback;
import com.tencent.map.search.route.RouteRequest;
import com.tencent.map.search.route.RouteSearchResult;
import com.tencent.map.search.route.RouteSearcher;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;

import java.util.ArrayList;

public class TencentWalkNaviManager extends TencentNaviManager {
    /**
     * Only the latest recalculation task is kept; recalculateRoute cancels the previous one, and
     * the task clears this field when it finishes or is cancelled.
     */
    private RecalculateTask recalcTask;
    /**
     * Written on the calling thread by recalculateRoute and read by RecalculateTask on its worker
     * thread.
     */
    private RouteRequest recalcRequest;
    TencentRouteSearchCallback routeSearchCallback;
    private RouteSearcher routeSearcher;
    /**
     * Same single-task rule for searches, managed by searchRoute and SearchTask.
     */
    private SearchTask searchTask;
    /**
     * Endpoints of the last accepted search, read by SearchTask in the background; they stay null
     * until searchRoute passes its checks.
     */
    private NaviPoi mFrom = null;
    private NaviPoi mTo = null;
    /**
     * Null until prepareNavigation runs; location and match updates are forwarded to it only after
     * that.
     */
    private DelegateHolder routeProcessor;
    /**
     * One adapter for each task kind: search results go to the caller's callback, recalculation
     * results to walk listeners.
     */
    private RouteSearchCallback searchListener = new RouteSearchForwarder(this);
    private RouteSearchCallback recalcListener = new RecalculateForwarder(this);

    public TencentWalkNaviManager(Context context) {
        super(context);
        this.uploadMode = 2;
        this.routeSearcher = new RouteSearcher(context);
    }

    /**
     * Typed overload; only TencentWalkNaviListener instances receive onRecalculateRouteSuccess
     * from RecalculateForwarder.
     */
    public void addTencentNaviListener(TencentWalkNaviListener listener) {
        super.addTencentNaviListener(listener);
    }

    public void removeTencentNaviListener(TencentWalkNaviListener listener) {
        super.removeTencentNaviListener(listener);
    }

    public void searchRoute(NaviPoi from, NaviPoi to, TencentRouteSearchCallback routeSearchCallback) throws Exception {
        // Null endpoints throw before any state changes.
        if (from == null || to == null) {
            TLog.e("[navisdk_walk]", 1, "search_walk_route_from_to_error!");
            throw new NullPointerException("The start point and end point cannot be null !");
        }
        // The callback is stored before the key check, so it also receives failure code 2006 when
        // the key is invalid.
        this.routeSearchCallback = routeSearchCallback;
        if (!NaviUtil.isKeyValid(this.mContext)) {
            TLog.e("[navisdk_walk]", 1, "isKeyValid is false");
            if (this.routeSearchCallback != null) {
                this.routeSearchCallback.onRouteSearchFailure(2006, "鉴权失败");
                return;
            }
            return;
        }
        // mFrom and mTo are written only after both checks pass, so a rejected call keeps the
        // previous endpoints.
        this.mFrom = from;
        this.mTo = to;
        TLog.d("[navisdk_walk]", 1, new StringBuffer().append("searchRoute:").append(from.getLatitude() + "," + from.getLongitude() + "," + from.getPoiId() + ";").append(to.getLatitude() + "," + to.getLongitude() + "," + to.getPoiId() + ".").toString());
        // cancel(true) may interrupt the running search, and a cancelled AsyncTask gets
        // onCancelled instead of onPostExecute, so only the newest search reports.
        if (this.searchTask != null) {
            this.searchTask.cancel(true);
        }
        this.searchTask = new SearchTask();
        this.searchTask.execute(new Void[0]);
    }

    public void startNavi(int simulatSpeed) throws Exception {
        // Both start methods pass the same arguments except the fourth, false here and true in
        // startSimulateNavi.
        super.startNavigation(null, null, 0, false, 1);
    }

    public void startSimulateNavi(int simulatSpeed) throws Exception {
        super.startNavigation(null, null, 0, true, 1);
    }

    public void stopNavi() {
        super.stopNavigation();
    }

    public void stopSimulateNavi() {
        TLog.d("[navisdk_walk]", 1, "stop simulate navigation");
        super.stopNavigation();
    }

    public void updateGpsStatus(String status, int extraStatus, String gpsInfo) {
        super.handleGpsStatus(status, extraStatus, gpsInfo);
    }

    @Override
    public void updateLocation(GpsLocation gpsLocation, int satelliteCount, String description) {
        super.updateLocation(gpsLocation, satelliteCount, description);
    }

    @Override
    protected void prepareNavigation() {
        // The delegate is paused and given this manager as listener before it receives the
        // selected route and routeIndex.
        this.routeProcessor = new DelegateHolder(1);
        this.routeProcessor.getDelegate().onPause();
        this.routeProcessor.getDelegate().setListener(this);
        this.routeProcessor.getDelegate().onRouteUpdate(this.selectedRoute, this.routeIndex);
    }

    protected boolean shouldRecord() {
        return true;
    }

    @Override
    public void onOffRoute() {
        TLog.d("[navisdk_walk]", 1, "onOffRoute");
        // Only acts while navigationStatus is 1; super.onOffRoute runs before the recalculation
        // starts.
        if (this.navigationStatus != 1) {
            return;
        }
        super.onOffRoute();
        recalculateRoute(this.currentRoute, this.selectedRoute);
    }

    private void recalculateRoute(Route currentRoute, Route selectedRoute) {
        TLog.d("[navisdk_walk]", 1, "recalculate route");
        // With a location manager, lastLocation is refreshed and a missing fix stops the
        // recalculation; without one, the previously stored lastLocation is used.
        LocationFusionController locationFusionController = this.mLocationManager;
        if (locationFusionController != null) {
            this.lastLocation = locationFusionController.getLastLocation();
            if (this.lastLocation == null) {
                TLog.e("[navisdk_walk]", 1, "recalculate route|can not get latest location!!!");
                return;
            }
        }
        // Each missing piece (route, original route, destination) ends the call without starting a
        // task, and the caller is not notified.
        if (selectedRoute == null) {
            TLog.e("[navisdk_walk]", 1, "recalculate route|can not get current route!!!");
            return;
        }
        if (currentRoute == null) {
            TLog.e("[navisdk_walk]", 1, "recalculate route|can not get original route!!!");
            return;
        }
        RouteEndpoint dest = selectedRoute.to;
        GpsLocation start = toGpsLocation(this.lastLocation);
        if (dest == null) {
            return;
        }
        TLog.e("Tag", 1, "终点：" + dest.uid + "," + dest.name + ",起点：" + start.getLatitude() + "," + start.getLongitude());
        // Each call builds a new request; the point index comes from getAttachedOffset.
        this.recalcRequest = new RouteRequest();
        this.recalcRequest.setSelectedRouteId(currentRoute.getRouteId());
        this.recalcRequest.setCurrentRouteId(selectedRoute.getRouteId());
        this.recalcRequest.setPointIndex(getAttachedOffset());
        this.recalcRequest.end = dest;
        RouteEndpoint from = new RouteEndpoint();
        // Coordinates become integer micro-degrees truncated toward zero: 31.5 becomes 31500000
        // and -0.0000015 becomes -1.
        from.point = new GeoPoint((int) (start.getLatitude() * 1e6), (int) (start.getLongitude() * 1e6));
        this.recalcRequest.start = from;
        this.recalcRequest.apiKey = NaviUtil.getApiKey(this.mContext);
        // The old task is cancelled after the new request is assigned; its onCancelled clears
        // recalcTask only if the field still points to it.
        if (this.recalcTask != null) {
            this.recalcTask.cancel(true);
        }
        this.recalcTask = new RecalculateTask();
        this.recalcTask.execute(new Void[0]);
    }

    @Override
    public void onLocationChanged(FusionLocation location) {
        // Null locations and any arriving before prepareNavigation are dropped, so the base class
        // does not see them either.
        if (location != null && this.routeProcessor != null) {
            super.onLocationChanged(location);
        }
    }

    @Override
    public void onMatchLocation(MatchLocationInfo matchLocationInfo) {
        // The base class handles the match first, then the processor gets the same info.
        super.onMatchLocation(matchLocationInfo);
        if (this.routeProcessor != null) {
            this.routeProcessor.getDelegate().onMatchLocation(matchLocationInfo);
        }
    }

    @Override
    public void checkData(NavGuideInfo navGuideInfo) {
        // The base check always runs; the walk-specific data is skipped when navigationStatus is
        // 3.
        super.checkData(navGuideInfo);
        if (this.navigationStatus == 3) {
            return;
        }
        NavigationData navData = new NavigationData();
        navData.setCurrentRoadName(navGuideInfo.getCurrentRoadName());
        navData.setNextRoadName(navGuideInfo.getNextRoadName());
        navData.setDistanceToNextRoad(navGuideInfo.getDistanceToNextRoad());
        navData.setLeftDistance(navGuideInfo.getLeftDistance());
        navData.setLeftTime(navGuideInfo.getLeftTime());
        navData.setCurrentSpeed(navGuideInfo.getCurrentSpeed());
        // The direction code selects an icon name; a failed load is logged and the data is still
        // sent without a turn icon.
        int iconRes = navGuideInfo.getDirection();
        String iconName = NaviUtil.getNaviIconName(iconRes);
        Bitmap icon = null;
        try {
            icon = MapUtil.loadBitmap(this.mContext, iconName, this.isDefaultRes);
        } catch (Exception e) {
            TLog.e("[navisdk_walk]", 1, "manager onUpdateNavData turn bitmap:" + e.getMessage());
        }
        if (icon != null) {
            navData.setTurnIcon(icon);
        }
        // Sent keyed by the selected route's id; without a view manager or selected route the data
        // is discarded.
        if (this.naviViewManager != null && this.selectedRoute != null) {
            this.naviViewManager.onUpdateNavigationData(this.selectedRoute.getRouteId(), navData);
        }
    }

    /**
     * Returns null for a null result or non-zero errorCode, an empty list when type is 7,
     * otherwise one NaviRoute per non-null route, so routes [r1, null, r2] give two entries. Both
     * callers treat null and empty alike as failure.
     */
    private ArrayList<NaviRoute> convertRoutes(RouteSearchResult result) {
        if (result != null && result.errorCode == 0) {
            ArrayList<NaviRoute> routeDatas = new ArrayList<>();
            if (result.type == 7) {
                return routeDatas;
            }
            int size = result.routes.size();
            for (int i = 0; i < size; i++) {
                Route route = result.routes.get(i);
                if (route != null) {
                    NaviRoute walkRouteData = new NaviRoute(route);
                    routeDatas.add(walkRouteData);
                }
            }
            return routeDatas;
        }
        return null;
    }

    class SearchTask extends AsyncTask<Void, Integer, RouteSearchResult> {
        SearchTask() {
        }

        @Override // android.os.AsyncTask
        protected RouteSearchResult doInBackground(Void... voids) {
            // Runs on the AsyncTask worker thread with the endpoints stored by searchRoute; the
            // two trailing arguments are passed as null.
            RouteSearchResult result = TencentWalkNaviManager.this.routeSearcher.search(TencentWalkNaviManager.this.mFrom, TencentWalkNaviManager.this.mTo, null, null);
            return result;
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(RouteSearchResult routeResult) {
            super.onPostExecute(routeResult);
            // Cleared first so a later searchRoute does not cancel a task that has already
            // finished.
            TencentWalkNaviManager.this.searchTask = null;
            ArrayList<NaviRoute> convertRoutes = TencentWalkNaviManager.this.convertRoutes(routeResult);
            if (convertRoutes != null && convertRoutes.size() != 0 && routeResult.errorCode == 0) {
                // Stored only for a non-empty result; NaviUtil converts the list into public
                // RouteData before it goes to the caller.
                TencentWalkNaviManager.this.naviRouteList = convertRoutes;
                ArrayList<RouteData> routes = NaviUtil.toRouteDataList(convertRoutes);
                TLog.i("[navisdk_walk]", 1, "onSearchSuccess");
                if (TencentWalkNaviManager.this.searchListener != null) {
                    TencentWalkNaviManager.this.searchListener.onSearchSuccess(routes, routeResult.data);
                    return;
                }
                return;
            }
            // The failure path covers a non-zero errorCode and an empty list, including type 7
            // results, and forwards the code and message.
            if (TencentWalkNaviManager.this.searchListener != null) {
                TLog.e("Tag", 1, "onSearchFailure：" + routeResult.errorCode + "," + routeResult.errorMsg);
                TencentWalkNaviManager.this.searchListener.onSearchFailure(routeResult.errorCode, routeResult.errorMsg);
            }
        }

        @Override // android.os.AsyncTask
        protected void onCancelled() {
            super.onCancelled();
            // Cleared on cancellation too, unless a newer task has already replaced this one.
            if (TencentWalkNaviManager.this.searchTask == this) {
                TencentWalkNaviManager.this.searchTask = null;
            }
        }

        /**
         * AsyncTask's default onCancelled(Result) calls onCancelled(), so the field may be checked
         * twice; the identity check keeps that harmless.
         */
        @Override // android.os.AsyncTask
        protected void onCancelled(RouteSearchResult routeResult) {
            super.onCancelled(routeResult);
            if (TencentWalkNaviManager.this.searchTask == this) {
                TencentWalkNaviManager.this.searchTask = null;
            }
        }
    }

    class RecalculateTask extends AsyncTask<Void, Integer, RouteSearchResult> {
        RecalculateTask() {
        }

        @Override // android.os.AsyncTask
        protected RouteSearchResult doInBackground(Void... voids) {
            // Uses the request built by the latest recalculateRoute call.
            RouteSearchResult result = TencentWalkNaviManager.this.routeSearcher.recalculate(TencentWalkNaviManager.this.recalcRequest);
            return result;
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(RouteSearchResult routeResult) {
            super.onPostExecute(routeResult);
            TencentWalkNaviManager.this.recalcTask = null;
            ArrayList<NaviRoute> convertRoutes = TencentWalkNaviManager.this.convertRoutes(routeResult);
            // Unlike SearchTask, errorCode is checked only inside convertRoutes, which already
            // returns null for non-zero codes.
            if (convertRoutes != null && convertRoutes.size() != 0) {
                TencentWalkNaviManager.this.naviRouteList = convertRoutes;
                // The new routes become the route list with index 0 selected, and changeRoute
                // switches navigation to them before the processor receives the resulting
                // selectedRoute.
                TencentWalkNaviManager.this.routeIndex = 0;
                ArrayList<RouteData> routes = NaviUtil.toRouteDataList(convertRoutes);
                TencentWalkNaviManager tencentWalkNaviManager = TencentWalkNaviManager.this;
                tencentWalkNaviManager.changeRoute(null, null, tencentWalkNaviManager.getRoutes(), 0, false);
                if (tencentWalkNaviManager.routeProcessor != null) {
                    tencentWalkNaviManager.routeProcessor.getDelegate().onRouteUpdate(tencentWalkNaviManager.selectedRoute, 0);
                }
                TLog.i("[navisdk_walk]", 1, "onReSearchSuccess");
                if (TencentWalkNaviManager.this.recalcListener != null) {
                    TencentWalkNaviManager.this.recalcListener.onSearchSuccess(routes, routeResult.data);
                    return;
                }
                return;
            }
            // Failures go to RecalculateForwarder, whose failure handler does nothing, so they are
            // only logged here.
            TLog.e("[navisdk_walk]", 1, "onSearchFailure：" + routeResult.errorCode + "," + routeResult.errorMsg);
            if (TencentWalkNaviManager.this.recalcListener != null) {
                TencentWalkNaviManager.this.recalcListener.onSearchFailure(routeResult.errorCode, routeResult.errorMsg);
            }
        }

        @Override // android.os.AsyncTask
        protected void onCancelled() {
            super.onCancelled();
            // Same identity guard as in SearchTask, so a newer task stays recorded.
            if (TencentWalkNaviManager.this.recalcTask == this) {
                TencentWalkNaviManager.this.recalcTask = null;
            }
        }

        @Override // android.os.AsyncTask
        protected void onCancelled(RouteSearchResult routeResult) {
            super.onCancelled(routeResult);
            if (TencentWalkNaviManager.this.recalcTask == this) {
                TencentWalkNaviManager.this.recalcTask = null;
            }
        }
    }
}
