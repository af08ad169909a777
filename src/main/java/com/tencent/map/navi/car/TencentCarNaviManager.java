/*
 * Controls car navigation from route search through guidance and rerouting. A search checks the
 * start point, end point and waypoints, then either runs on a background AsyncTask with optional
 * retries or parses raw route bytes on the caller's thread. The routes are filtered and reported
 * through the search callback, and the result is kept in searchResult. Starting navigation builds
 * a RouteSet (carNavi) from that result and starts location fusion, the DriveNavEngine listener,
 * optional reflux recording and a TrafficUpdater, then pushes route state to the view manager.
 * Engine callbacks update turn icons, enlarged intersections, lane guides, cameras and waypoints.
 * Off-route events, parallel-road switches and route requests go through changeNaviRoute: it sets
 * navigationStatus to 2 and posts a handler message, and RecalculateTask then swaps in new routes
 * via changeRoute, reports a fence result or reports failure.
 */
package com.tencent.map.navi.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.NaviRoute;
import com.tencent.map.ama.data.route.RouteRefreshData;
import com.tencent.map.ama.data.route.RouteTraffic;
import com.tencent.map.ama.data.route.RouteViaPoint;
import com.tencent.map.ama.data.route.WayPoint;
import com.tencent.map.ama.data.route.SpeedLimitItem;
import com.tencent.map.ama.data.route.TrafficEvent;
import com.tencent.map.ama.data.route.TrafficJamItem;
import com.tencent.map.ama.protocol.routesearch.RouteRefreshRes;
import com.tencent.map.engine.miscellaneous.ElectronicEyeInfo;
import com.tencent.map.engine.miscellaneous.EngineGpsData;
import com.tencent.map.engine.miscellaneous.NavLocation;
import com.tencent.map.engine.miscellaneous.MatchExtraInfo;
import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.map.engine.miscellaneous.RoadInfo;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.TencentNaviAdapter;
import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.TencentNaviManager;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.beacon.GeoPoint;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.ParallelRoadStatus;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.RouteTrafficStatus;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navi.display.RouteDisplayHelper;
import com.tencent.map.navi.feedback.screen.percentor.UploadPercentor;
import com.tencent.map.navi.scene.helper.NaviSceneHelper;
import com.tencent.map.navi.style.route.color.RouteColorHelper;
import com.tencent.map.navigation.guidance.data.LaneInfo;
import com.tencent.map.search.RecalculateCallback;
import com.tencent.map.search.RouteSearchCallback;
import com.tencent.map.search.SearchConfig;
import com.tencent.map.search.route.RouteRequest;
import com.tencent.map.search.route.RouteSearchResult;
import com.tencent.map.search.route.RouteSearcher;
import com.tencent.map.search.route.SearchPoi;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import app.navigation.DriveNavEngine;
import app.navigation.NavListener;
import nav.reflux.RefluxHead;
import nav.reflux.RefluxRecorder;
import app.location.fusion.FusionLocation;
import app.location.fusion.LocationFusionController;
import app.location.fusion.LocationManager2;
import navi.sdk.internal.resource.EnlargedMapManager;
import navi.sdk.internal.resource.LaneBitmapFactory;
import navi.sdk.internal.resource.SpeedLimitBitmapFactory;
import navi.sdk.core.data.route.poi.RouteEndpoint;
import app.traffic.RoutePoint;
import app.traffic.RouteSnapshot;
import app.traffic.TrafficCallback;
import app.traffic.TrafficUpdater;
import navi.util.MapUtil;
import navi.util.NavFlagUtils;
import navi.util.NaviPaths;
import navi.util.NaviUtil;
import navi.util.RouteLogBuilder;
import navi.sdk.internal.util.SdkInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车导航控制器
 */
public final class TencentCarNaviManager extends TencentNaviManager implements NavListener {

    /**
     * Set to true after an enlarged intersection is shown and back to false after it is hidden, so
     * onHideEnlargedIntersection can still hide it after the feature has been switched off.
     */
    private boolean enlargeShown = false;

    /**
     * Set to true after a lane guide bitmap is shown and back to false after it is hidden; it
     * plays the same role for onHideGuidedLane as enlargeShown does for the intersection.
     */
    private boolean guidedLineShown = false;
    /**
     * 放大图是否可用
     */
    private boolean enlargedIntersectionEnabled = true;
    /**
     * 引导线是否可用
     */
    private boolean guidedLaneEnabled = true;

    /**
     * The route search now in flight, or null. startSearchTask cancels it before starting a new
     * one, so at most one search runs at a time.
     */
    private SearchTask searchTask;
    /**
     * 算路条件
     */
    private CarRouteSearchOptions searchOptions;
    /**
     * How many extra attempts a failed search gets. It starts at 0, so a failure is reported at
     * once until setRouteSearchRetryTimes or saveSearchParams (options value in 1..5) changes it.
     */
    private int routeSearchRetryTimes = 0;
    /**
     * Retries already spent on the current search. saveSearchParams resets it, so SearchTask
     * restores the count by hand after each retry.
     */
    private int retryCount = 0;
    /*==== 算路回调相关 ===*/
    TencentRouteSearchCallback searchCallback;
    /**
     * 算路回调代理
     */
    private RouteSearchCallback routeSearchCallback = new RouteSearchCallbackAdapter(this);
    /**
     * Receives recalculation start, success, fence and failure events from RecalculateTask and the
     * handlers that process its results.
     */
    private RecalculateCallback recalculateCallback = new RecalculateCallbackAdapter(this);

    // 算路结果
    private RouteSearchResult searchResult;
    // 重算任务
    private RecalculateTask recalculateTask;
    // 外部交通信息
    private TrafficUpdater trafficUpdater;
    // 算路器
    private RouteSearcher routeSearcher;
    // 回流记录
    private RefluxRecorder navAssistant;
    /**
     * The RouteTrafficCallback handed to trafficUpdater. Both are created in startRouteNavigation
     * and set to null together when navigation stops.
     */
    private TrafficCallback trafficCallback;

    /**
     * mFrom, mTo and wayPoints hold the last search parameters; retries reuse all three and
     * createRecalcRequest uses mTo as the end point.
     */
    private NaviPoi mFrom;
    private NaviPoi mTo;
    private ArrayList<NaviPoi> wayPoints;

    /**
     * A separate copy of wayPoints that loses its head entry each time a waypoint is passed.
     * Recalculation requests are built from it, so waypoints already passed are not sent again.
     */
    private ArrayList<NaviPoi> remainingWayPoints;

    /**
     * Bound to the main looper. changeNaviRoute posts 9001, 9002 or 9003 here, and the success and
     * fence paths remove any of these still queued.
     */
    Handler mHandler = new NaviMessageHandler(this,
            Looper.getMainLooper());

    /**
     * Runs the initial route search off the main thread with the fields mFrom, mTo, wayPoints and
     * searchOptions. It retries on failure up to routeSearchRetryTimes and stores the filtered
     * result for startNavi.
     */
    class SearchTask extends AsyncTask<Void, Integer, RouteSearchResult> {

        @Override
        protected RouteSearchResult doInBackground(Void... params) {
            TLog.i("[navisdk_car]", 1, "search doInBackground");
            // Runs on the background thread and reads the fields as they are when it runs, so
            // parameters saved by a later startSearchTask are picked up by any retry.
            RouteSearchResult routeSearchResult = routeSearcher.search(mFrom, mTo, wayPoints, searchOptions);
            return routeSearchResult;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task clears the field only if it still owns it, so an old task cancelled
            // by startSearchTask cannot wipe out the newer task that replaced it.
            if (searchTask == this) {
                searchTask = null;
            }
        }

        @Override
        protected void onCancelled(RouteSearchResult routeSearchResult) {
            super.onCancelled(routeSearchResult);
            if (searchTask == this) {
                searchTask = null;
            }
        }

        @Override
        protected void onPostExecute(RouteSearchResult searchResult) {
            super.onPostExecute(searchResult);
            // Cleared before any retry, so the retry's startSearchTask finds nothing to cancel and
            // the field ends up pointing at the new task.
            searchTask = null;
            ArrayList<NaviRoute> routeStates = buildRouteItems(searchResult);
            // Treated as a failure when the result is missing or carries an error (buildRouteItems
            // returns null), or when it has no usable routes.
            if (routeStates == null || routeStates.size() == 0 || searchResult.errorCode != 0) {
                if (retryCount < routeSearchRetryTimes) {
                    // startSearchTask resets the counter, so keep the number of retries done so far
                    int retried = retryCount;
                    startSearchTask(mFrom, mTo, wayPoints, searchOptions);
                    retryCount = retried + 1;
                } else {
                    TLog.e("[navisdk_car]", 1, "onSearchFailure\uff1a" + searchResult.errorCode + ","
                            + searchResult.errorMsg);
                    routeSearchCallback.onSearchFailure(searchResult.errorCode, searchResult.errorMsg);
                }
            } else {
                TLog.i("[navisdk_car]", 1, "onSearchSuccess");
                // 过滤线路
                searchResult.routes = filterRoutes(searchResult.routes);
                TencentCarNaviManager.this.searchResult = searchResult;
                naviRouteList = buildRouteItems(searchResult);
                ArrayList<RouteData> routes = NaviUtil.toRouteDataList(naviRouteList);
                routeSearchCallback.onSearchSuccess(routes, searchResult.data);
            }
        }
    }

    /**
     * Runs one reroute request in the background. The result is one of three cases: the route set
     * is swapped through onOffRouteSearchSuccess, a fence result goes to handleOffRouteInFence, or
     * a failure goes to onRecalculateFailure.
     */
    class RecalculateTask extends AsyncTask<Void, Integer, RouteSearchResult> {
        private RouteRequest request;

        RecalculateTask(RouteRequest request) {
            this.request = request;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (recalculateCallback != null) {
                // onPreExecute runs on the main thread before the background search, so listeners
                // learn of the start with the request's reason code.
                recalculateCallback.onRecalculateStarted(request.getReason());
            }
        }

        @Override
        protected RouteSearchResult doInBackground(Void... voids) {
            return routeSearcher.recalculate(request);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (recalculateTask == this) {
                recalculateTask = null;
            }
        }

        @Override
        protected void onCancelled(RouteSearchResult routeSearchResult) {
            super.onCancelled(routeSearchResult);
            if (recalculateTask == this) {
                recalculateTask = null;
            }
        }

        @Override
        protected void onPostExecute(RouteSearchResult searchResult) {
            super.onPostExecute(searchResult);
            recalculateTask = null;
            // Navigation may have stopped while the request was in flight; in that case the result
            // is dropped and no callback fires.
            if (!isNavigating()) {
                TLog.e("[navisdk_car]", 1, "change route illegal status!!!");
                return;
            }
            ArrayList<NaviRoute> routeStates = buildRouteItems(searchResult);
            // A null list means buildRouteItems saw a missing or failed result.
            if (routeStates == null || searchResult.errorCode != 0) {
                TLog.i("[navisdk_car]", 1, "off route search failure");
                onRecalculateFailure(request, searchResult);
            } else if (routeStates.size() == 0) {
                handleOffRouteInFence(searchResult.data, request.getReason());
            } else {
                onOffRouteSearchSuccess(searchResult, routeStates, request.getReason());
            }
        }
    }

    /**
     * The searcher keeps only the application context, so it does not hold a reference to the
     * Activity passed in.
     */
    public TencentCarNaviManager(Context context) {
        super(context);
        routeSearcher = new RouteSearcher(context.getApplicationContext());
        uploadMode = 1;
    }

    @Override
    protected void prepareNavigation() {
        // A new engine is created and this manager is registered as its listener under getTag() on
        // every navigation start; startRouteNavigation calls this before routeRefluxer is used.
        routeRefluxer = new DriveNavEngine(mContext);
        routeRefluxer.addListener(getTag(), this);
    }

    @Override
    protected Route findRouteById(String routeId) {
        // Returns null when no route set exists yet, that is, before navigation starts.
        Route route = null;
        if (carNavi != null) {
            route = carNavi.getRoute(routeId);
        }
        return route;
    }

    @Override
    protected ArrayList<Route> getRoutes() {
        // Returns the route set's own list, or null when there is no route set.
        ArrayList<Route> routes = null;
        if (carNavi != null) {
            routes = carNavi.routes;
        }
        return routes;
    }

    @Override
    public void addTencentNaviCallback(TencentNaviCallback cb) {
        super.addTencentNaviCallback(cb);
    }

    @Override
    public void addNaviView(INaviView view) {
        super.addNaviView(view);
        // Car views also get listeners bound to this manager for road-type changes and reroute
        // clicks.
        if (view instanceof CarNaviView) {
            ((CarNaviView) view).setOnRoadTypeChangeListener(new RoadTypeChangeListener(this));
            ((CarNaviView) view).setRerouteClickListener(new CarRerouteClickListener(this));
        }
    }

    @Override
    public void removeAllNaviViews() {
        super.removeAllNaviViews();
    }

    @Override
    public void removeNaviView(INaviView view) {
        super.removeNaviView(view);
    }

    @Override
    public void removeTencentNaviCallback(TencentNaviCallback cb) {
        super.removeTencentNaviCallback(cb);
    }

    /**
     * 设置是否默认资源*
     */
    @Override
    public void setIsDefaultRes(boolean isDefault) {
        super.setIsDefaultRes(isDefault);
    }

    /**
     * 重算路<br/>
     * 根据车辆行驶轨迹信息，线路偏离信息重新算路
     *
     * @param reason 原因
     */
    final void recalculate(int reason) {
        // Cancels any running reroute before building a new request, so only the latest reason is
        // processed.
        TLog.d("[navisdk_car]", 1, "recalculate_reason: " + reason);
        if (recalculateTask != null) {
            recalculateTask.cancel(true);
        }
        RouteRequest request = createRecalcRequest();
        // When createRecalcRequest returns null (no route set or no search options), no task
        // starts and no recalculate callback fires.
        if (request != null) {
            request.setReason(reason);
            recalculateTask = new RecalculateTask(request);
            recalculateTask.execute();
        }
    }


    /**
     * 构建偏航重算请求
     */
    private RouteRequest createRecalcRequest() {
        // Builds the reroute request from the live navigation state: the current GPS fix, attach
        // offset, heading, recent GPS track, remaining waypoints and the stored search options. It
        // returns null when there is no route set or no options.
        if (this.carNavi == null || searchOptions == null) {
            return null;
        }
        // Without a location source or a traffic updater, a minimal request carrying only the
        // request id, scene and selected route id is sent instead.
        if (mLocationManager == null || trafficUpdater == null) {
            return createRouteSetRequest(carNavi, searchOptions);
        }
        // Also refreshes the shared lastLocation field, which calcRouteDirection and
        // RouteTrafficCallback.getLocation then read.
        lastLocation = mLocationManager.getLastLocation();
        if (lastLocation == null) {
            return createRouteSetRequest(carNavi, searchOptions);
        }
        FusionLocation location = lastLocation;
        GpsLocation gpsLocation = toGpsLocation(location);
        String currentRouteID = currentRoute.getRouteId();
        String selectedRouteID = carNavi.selectedRouteId;
        String requestID = carNavi.requestId;
        // getAttachedOffset gives the index of the point on the current route the car is matched
        // to; it is sent as the request's point index.
        int pointIndex = getAttachedOffset();

        float direction = calcRouteDirection();
        // The recent GPS track collected by the traffic updater goes with the request.
        List<GpsLocation> locations = trafficUpdater.getGpsLocations();

        // The new route starts at the current GPS position, not at the original start point.
        GeoPoint start = MapUtil.toGeoPoint(new NaviPoi(gpsLocation.getLatitude(), gpsLocation.getLongitude()));
        GeoPoint end = MapUtil.toGeoPoint(mTo);

        RouteEndpoint startPoint = new RouteEndpoint();
        startPoint.point = start;

        // The end point keeps the destination's POI id as uid alongside its coordinates.
        RouteEndpoint endPont = new RouteEndpoint();
        endPont.point = end;
        endPont.uid = mTo.getPoiId();
        ArrayList<SearchPoi> searchPois = NaviUtil.toSearchPois(remainingWayPoints);
        List<List<LatLng>> round = null;
        boolean avoidHighway = false;
        boolean avoidToll = false;
        boolean avoidCongestion = false;
        TruckRouteSearchParams truckRouteSearchParams = null;
        int naviScene = 0;
        String licenseNumber = "";
        if (searchOptions != null) {
            avoidHighway = searchOptions.isAvoidHighwayEnabled();
            avoidToll = searchOptions.isAvoidTollEnabled();
            avoidCongestion = searchOptions.isAvoidCongestionEnabled();
            truckRouteSearchParams = searchOptions.getTruckRouteSearchParams();
            round = searchOptions.getAvoidAreaList();
            naviScene = searchOptions.getNaviScene();
            licenseNumber = searchOptions.getLicenseNumber();
        }
        // Accuracy and speed are truncated to whole numbers here, so a speed of 7.8 becomes 7.
        RouteRequest request = new RouteRequest(startPoint, endPont, searchPois, avoidHighway, avoidToll,
                avoidCongestion, naviScene, NaviUtil.getApiKey(mContext), direction, (int) location.getAccuracy(),
                (int) location.getSpeed(), mAttached, locations);
        request.setRequestId(requestID);
        request.setCurrentRouteId(currentRouteID);
        request.setSelectedRouteId(selectedRouteID);
        request.setPointIndex(pointIndex);
        request.setAvoidAreaList(round);
        // naviOffset, last set by onParallelRoadStatus or switchParallelRoadType, tells the server
        // which road type the car is on.
        request.setParallelRoadType(naviOffset);
        request.setTruckParams(truckRouteSearchParams);
        // Every route id being followed is sent, together with the selected route's remaining
        // distance and traffic time when one is selected.
        request.setFollowRouteIds(carNavi.getAllRouteIds());
        Route route = carNavi.getSelectedRoute();
        if (route != null) {
            request.setLeftDistance(route.leftDistance);
            request.setTrafficTime(route.trafficTime);
        }
        request.setLicenseNumber(licenseNumber);
        return request;
    }

    /**
     * 计算算路方向
     */
    private float calcRouteDirection() {
        // Returns a heading for the reroute request, with -1 meaning none. When naviOffset is 5
        // and an attach point exists, the road direction is reversed by 180 degrees: 30 becomes
        // 210, and 200 becomes 20.
        float direction = -1f;
        if (mAttached != null && naviOffset == 5) {
            float roadDirection = mAttached.roadDirection;
            if (roadDirection > 180) {
                direction = roadDirection - 180;
            } else {
                direction = roadDirection + 180;
            }
        }
        // Otherwise the GPS heading is used, but only while the car is moving; a fix with speed 0
        // leaves -1.
        if (direction == -1) {
            if (lastLocation != null && lastLocation.getSpeed() > 0) {
                direction = (float) lastLocation.getDirection();
            }
        }
        return direction;
    }

    /**
     * 按原因触发重新算路*
     */
    public void changeNaviRoute(int changeReason) {
        // Runs only while navigationStatus is 1. Setting it to 2 below makes later triggers return
        // here until a reroute outcome sets it back to 1.
        TLog.i("[navisdk_car]", 1, "change route state: " + navigationStatus + ", reason: " + changeReason);
        if (navigationStatus != 1) {
            return;
        }
        int routeState = -1;
        switch (changeReason) {
            case 1:
                routeState = 9001;
                if (naviViewManager != null) {
                    naviViewManager.onOffRoute();
                }
                break;
            case 2:
            case 3:
                // Reasons map to handler codes as 1 -> 9001 (off route, which also tells the
                // view), 2 -> 9002 and 3 -> 9003.
                routeState = changeReason == 2 ? 9002 : 9003;
                break;
            default:
                break;
        }
        // An unknown reason leaves the status and the handler untouched.
        if (routeState == -1) {
            return;
        }
        navigationStatus = 2;
        if (mHandler != null) {
            // Removing before sending keeps at most one queued message per code, so repeated
            // triggers do not pile up reroutes.
            mHandler.removeMessages(routeState);
            mHandler.sendEmptyMessage(routeState);
        }
    }

    @Override
    public boolean isNavigating() {
        return super.isNavigating();
    }

    @Override
    public void onOffRoute() {
        TLog.d("[navisdk_car]", 1, "offRoute");
        // An off-route event from the engine becomes reroute reason 1.
        changeNaviRoute(1);
    }

    @Override
    public void onSpeedChanged(float speed) {
        TLog.d("[navisdk_car]", 2, "onPassedElectronicEye speed: " + speed);
    }

    @Override
    public void onUpdateNavigationData(NavigationData data) {
        if (!isNavigating()) {
            return;
        }
        if (data == null) {
            return;
        }
        // The turn icon bitmap is loaded only when the turn direction changes. If loading fails,
        // the previous routeBitmap stays in use.
        int turnDirection = data.getTurnDirection();
        if (mDirection != turnDirection) {
            mDirection = turnDirection;
            String iconName = NaviUtil.getNaviIconName(turnDirection);
            Bitmap bitmap = null;
            try {
                bitmap = MapUtil.loadBitmap(mContext, iconName, isDefaultRes);
            } catch (Exception e) {
                TLog.e("[navisdk_car]", 1, "manager onUpdateNavData turn bitmap:" + e.getMessage());
            }
            if (bitmap != null) {
                routeBitmap = bitmap;
            }
        }
        // Set on every update, including when the direction is unchanged, so every update carries
        // the cached icon.
        data.setTurnIcon(routeBitmap);

        int nextNextTurnDirection = data.getNextNextTurnDirection();
        // -1 means there is no next-next turn, so the icon is cleared rather than left stale.
        if (nextNextTurnDirection != -1) {
            String iconName = NaviUtil.getNaviIconName(nextNextTurnDirection);
            Bitmap nextTurnBitmap = null;
            try {
                nextTurnBitmap = MapUtil.loadBitmap(mContext, iconName, isDefaultRes);
            } catch (Exception e) {
                TLog.e("[navisdk_car]", 1, "manager onUpdateNavData turn bitmap:" + e.getMessage());
            }
            data.setNextTurnIcon(nextTurnBitmap);
        } else {
            data.setNextTurnIcon(null);
        }

        // Stored so the base class can read the remaining distance from the latest guidance
        // update.
        currentRouteRemainDistance = data.getLeftDistance();
        if (naviViewManager != null && carNavi != null) {
            naviViewManager.onUpdateNavigationData(carNavi.getSelectedRouteId(), data);
        }
    }

    @Override
    public void updateLocation(GpsLocation gps, int status, String desc) {
        super.updateLocation(gps, status, desc);
    }

    public void updateGpsStatus(String provider, int status, String desc) {
        super.handleGpsStatus(provider, status, desc);
    }

    @Override
    public void onHideEnlargedIntersection() {
        // Returns early only when the feature is disabled and nothing is shown. An intersection
        // still on screen after disabling is therefore still hidden.
        if (!enlargedIntersectionEnabled && !enlargeShown) {
            return;
        }
        if (naviViewManager != null && carNavi != null) {
            naviViewManager.hideEnlargedIntersection(carNavi.getSelectedRouteId());
            enlargeShown = false;
        }
    }

    @Override
    public void onHideGuidedLane() {
        // Same rule as for the enlarged intersection: a lane guide left on screen is hidden even
        // when the feature is disabled.
        if (!guidedLaneEnabled && !guidedLineShown) {
            return;
        }

        if (naviViewManager != null && carNavi != null) {
            naviViewManager.hideGuidedLane(carNavi.getSelectedRouteId());
            guidedLineShown = false;
        }
    }

    @Override
    public void onHideCameraInfo() {
        if (naviViewManager != null && carNavi != null) {
            naviViewManager.hideCameraInfo(carNavi.getSelectedRouteId());
        }
    }

    @Override
    public void onProgressUpdate(int type, int miles) {
        // Shows an enlarged intersection for progress type; negative types are ignored. The
        // manager decides from isSameSegment whether to send a rendered bitmap or raw enlarged-map
        // data.
        if (!enlargedIntersectionEnabled) {
            return;
        }
        if (naviViewManager != null && carNavi != null && type >= 0) {
            if (mLocationManager != null) {
                // Refreshes the shared lastLocation so later reroute requests use the newest fix.
                lastLocation = mLocationManager.getLastLocation();
            }
            Route route = carNavi.getSelectedRoute();
            if (route == null) {
                return;
            }
            boolean inSameSegment = routeDataManager.isSameSegment(route, type);
            Bitmap bitmap = null;
            // Not in the same segment: a bitmap is rendered for the current day or night mode, and
            // nothing is shown if rendering fails or returns null.
            if (!inSameSegment) {
                try {
                    boolean isNightMode = NavFlagUtils.isNightMode();
                    bitmap = routeDataManager.getEnlargedBitmap(route, type, isNightMode);
                } catch (Exception e) {
                    TLog.e("[navisdk_car]", 1, "enlarged bitmap error:" + e.getMessage());
                }
                if (bitmap == null) {
                    return;
                }
                naviViewManager.showEnlargedIntersection(route.getRouteId(), bitmap);
                enlargeShown = true;
            } else {
                boolean isNightMode = NavFlagUtils.isNightMode();
                byte[] data = routeDataManager.getEnlargedData(route, type, isNightMode);
                if (data == null) {
                    return;
                }
                // In the same segment the bitmap is cleared first, and then the raw data is sent
                // for the view to draw.
                naviViewManager.showEnlargedIntersection(route.getRouteId(), (Bitmap) null);
                naviViewManager.showEnlargedIntersectionData(route.getRouteId(), data);
                enlargeShown = true;
            }
        }
    }

    @Override
    public void onRecordData(byte[] data) {
        // navAssistant exists only when reflux was enabled at navigation start; without it the
        // data is dropped.
        if (navAssistant == null) {
            return;
        }
        navAssistant.writeData(data);
    }

    private ArrayList<NaviRoute> buildRouteItems(RouteSearchResult searchResult) {
        // Returns null for a missing or failed result, an empty list for type 7 results, and
        // otherwise one NaviRoute per non-null route, in order. Callers tell these three cases
        // apart.
        if (searchResult == null || searchResult.errorCode != 0) {
            return null;
        }

        ArrayList<NaviRoute> items = new ArrayList<NaviRoute>();

        // Type 7 yields an empty list without reading routes. RecalculateTask treats this as the
        // in-fence case, and a search treats it as a failure.
        if (searchResult.type == 7) {
            return items;
        }

        int size = searchResult.routes.size();
        for (int i = 0; i < size; i++) {
            Route route = searchResult.routes.get(i);
            if (route == null) {
                continue;
            }
            items.add(new NaviRoute(route));
        }
        return items;
    }

    @Override
    public void onLaneInfo(LaneInfo info) {
        if (!guidedLaneEnabled) {
            return;
        }

        if (naviViewManager != null && info != null && carNavi != null) {
            Bitmap bitmap = null;
            try {
                // The bitmap factory is initialised before each creation with the current resource
                // choice, so a change through setIsDefaultRes is picked up.
                LaneBitmapFactory.init(mContext, isDefaultRes);
                bitmap = LaneBitmapFactory.create(mContext, info, isDefaultRes);
            } catch (Exception e) {
                TLog.e("[navisdk_car]", 1, "guidedLine bitmap error:" + e.getMessage());
            }
            if (bitmap == null) {
                return;
            }
            naviViewManager.showGuidedLane(carNavi.getSelectedRouteId(), bitmap);
            guidedLineShown = true;
        }
    }

    @Override
    public void onPassedWayPoint(int pointIndex) {
        // Finds the waypoint matching the engine's pointIndex on the selected route, drops the
        // head of remainingWayPoints, and reports the waypoint's position counted over the
        // original route's waypoints.
        if (naviViewManager != null && carNavi != null) {
            Route route = carNavi.getSelectedRoute();
            if (route != null && route.wayPoints != null && !route.wayPoints.isEmpty()) {
                int index = -1;
                for (int i = 0; i < route.wayPoints.size(); i++) {
                    WayPoint wayPoint = route.wayPoints.get(i);
                    if (wayPoint != null) {
                        if (wayPoint.pointIndex == pointIndex) {
                            index = i;
                            break;
                        }
                    }
                }
                if (index >= 0) {
                    // Passing any waypoint drops the head, which assumes waypoints are passed in
                    // order.
                    if (remainingWayPoints != null && !remainingWayPoints.isEmpty()) {
                        remainingWayPoints.remove(0);
                    }
                }
                if (index >= 0) {
                    // Reroutes can shorten the list. Example: the route at navigation start had 3
                    // waypoints and the current route has 2; a match at index 0 is reported as
                    // index 1.
                    int count = currentRoute.wayPoints.size() - route.wayPoints.size();
                    naviViewManager.onPassedWayPoint(route.getRouteId(), index + count);
                }
            }
        }
    }

    @Override
    public void onViaArrival(RouteViaPoint pass) {
        if (naviViewManager != null && pass != null && carNavi != null) {
            LatLng latLng = pass.latLng;
            // The pass time is truncated to an int before it goes to the view.
            int duration = (int) pass.passtime;
            int distance = pass.distance;
            naviViewManager.onPassedViaPoint(carNavi.getSelectedRouteId(), latLng, duration, distance);
        }
    }

    @Override
    public void onParallelRoadStatus(ParallelRoadStatus status) {
        if (status == null) {
            return;
        }
        // This hint is later sent as the parallel road type in reroute requests and controls the
        // reversed heading in calcRouteDirection.
        naviOffset = status.getFirstHintRoadType();
        if (naviViewManager != null) {
            naviViewManager.onParallelRoadStatus(status);
        }
    }

    public void setEnlargedIntersectionEnabled(boolean enabled) {
        // Disabling hides anything on screen at once; re-enabling only lets later engine callbacks
        // show new content.
        this.enlargedIntersectionEnabled = enabled;
        if (!enabled) {
            onHideEnlargedIntersection();
        }
    }

    public void setGuidedLaneEnabled(boolean enabled) {
        this.guidedLaneEnabled = enabled;
        if (!enabled) {
            onHideGuidedLane();
        }
    }
    /**
     * 算路失败时的重试次数*
     */
    public void setRouteSearchRetryTimes(int times) {
        this.routeSearchRetryTimes = times;
    }

    /**
     * 设置是否跟踪多条路线
     */
    public void setMulteRoutes(boolean multeRoutes) {
        // Does nothing when the value is unchanged. Otherwise the new value is stored even when
        // not navigating and applies from the next start.
        if (multeRoutes == sendBackupTraffic) {
            return;
        }
        sendBackupTraffic = multeRoutes;
        if (!isNavigating() || routeRefluxer == null) {
            return;
        }
        if (sendBackupTraffic) {
            if (trafficUpdater != null) {
                // During navigation, enabling starts backup traffic updates in mode 1;
                // RouteTrafficCallback then accepts backup results.
                trafficUpdater.start(1);
            }
        } else {
            if (naviViewManager != null && carNavi != null) {
                // Disabling removes the alternate routes from the view and clears them from the
                // engine, leaving only the selected route.
                naviViewManager.removeRoutes(carNavi.getOtherRouteIds());
            }
            routeRefluxer.clearBackupRoutes();
        }
    }

    @Override
    public void setInternalTtsEnabled(boolean enabled) {
        super.setInternalTtsEnabled(enabled);
    }

    @Override
    public void setNaviAdapter(TencentNaviAdapter adapter) {
        super.setNaviAdapter(adapter);
    }

    @Override
    public void setNaviCallback(TencentNaviCallback cb) {
        super.setNaviCallback(cb);
    }

    /**
     * 切换平行路类型*
     */
    public void switchParallelRoadType(int type) {
        TLog.i("[navisdk_car]", 1, "switchParallelRoadType");
        // The new road type is stored before the reroute so that createRecalcRequest sends it; it
        // triggers reason 2 (handler code 9002).
        naviOffset = type;
        changeNaviRoute(2);
    }

    /**
     * 根据routeID设置当前正在跟踪的route
     *
     * @return 切换结果; 0, 成功; 1, 失败, 重复设置 2, 失败, routeID找不到 3, 失败, 没有在导航
     */
    public int changeToFollowedRoute(String routeID) {
        // The checks run in order: not navigating gives 3, a missing route set or selected id
        // gives 2, the same id gives 1 (before any lookup), and an unknown id gives 2.
        if (!isNavigating() || routeRefluxer == null) {
            return 3;
        }
        if (carNavi == null) {
            return 2;
        }
        String followRouteID = carNavi.getSelectedRouteId();
        if (followRouteID == null || followRouteID.isEmpty()) {
            return 2;
        }
        if (followRouteID.equals(routeID)) {
            return 1;
        }
        Route targetRoute = carNavi.getRoute(routeID);
        if (targetRoute == null) {
            return 2;
        }
        chooseFollowRoute(targetRoute);
        return 0;
    }

    /**
     * 删除部分用于跟踪的route
     *
     * @return 切换结果 0, 成功; 1, 失败, 删除当前正在跟踪的route; 2, 失败, routeID找不到; 3, 失败, 没有在导航
     */
    public int deleteFollowedRoute(String routeID) {
        // Checks existence before comparing with the selected route, so an unknown id returns 2
        // even if it equals the selected id.
        if (!isNavigating() || routeRefluxer == null) {
            return 3;
        }
        if (carNavi == null) {
            return 2;
        }
        String followRouteID = carNavi.getSelectedRouteId();
        if (followRouteID == null || followRouteID.isEmpty()) {
            return 2;
        }
        Route targetRoute = carNavi.getRoute(routeID);
        if (targetRoute == null) {
            return 2;
        }
        if (followRouteID.equals(routeID)) {
            return 1;
        }
        // The route is removed from the engine first, then from the view; the selected route is
        // never removed here.
        routeRefluxer.removeRoute(routeID);
        if (naviViewManager != null) {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(routeID);
            naviViewManager.removeRoutes(ids);
        }
        return 0;
    }

    @Override
    public void onEngineLocation(EngineGpsData data) {
        // Turns an engine GPS sample into a fused location with fixed status, provider, source and
        // signal values, and pushes it into the location manager if one exists.
        FusionLocation location = FusionLocation.create();
        location.setStatus(2);
        location.setTimestamp(data.getTime());
        location.setLongitude(data.getLongitude());
        location.setLatitude(data.getLatitude());
        location.setAltitude(data.getAltitude());
        location.setAccuracy(data.getAccuracy());
        location.setDirection(data.getDirection());
        location.setSpeed(data.getVelocity());
        location.setGpsRssi(3);
        location.setProvider(FusionLocation.GPS_PROVIDER);
        location.setFusionProvider("gps");
        location.setSource(1);
        if (mLocationManager != null) {
            mLocationManager.pushLocation(location);
        }
    }

    @Override
    public void onEnlargeInfo(NavLocation info) {
        super.onEnlargeInfo(info);
    }

    @Override
    public void onAttachedPointChanged(NavAttachedPoint point, MatchExtraInfo extraInfo) {
        super.onAttachedPointChanged(point, extraInfo);
    }

    @Override
    public void onMatchLocation(MatchLocationInfo info) {
        super.onMatchLocation(info);
        // Match results go to the base class and are also forwarded to the engine.
        routeRefluxer.setMatchLocation(info);
    }

    /**
     * 发起算路
     *
     * @param from       起点
     * @param to         终点
     * @param wayPoints  途经点
     * @param options    算路参数:躲避高速，收费，拥堵等配置，提供对导航场景和货车算路参数设置
     * @param sCallback  算路回调
     */
    public void searchRoute(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints, CarRouteSearchOptions options,
                            TencentRouteSearchCallback sCallback)
            throws Exception {
        // Checks the parameters and key (and throws on failure) before the asynchronous search
        // starts; results arrive later through the callback.
        SdkInitializer.init(mContext);
        prepareSearch(from, to, wayPoints, sCallback);
        startSearchTask(from, to, wayPoints, options);
    }

    /**
     * 车机算路
     *
     * @param data 车机返回的算路数据
     * @param searchRequest 算路请求数据提供类
     * @param callback 算路回调
     */
    public void parseRawData(byte[] data, CarRouteSearchRequest searchRequest, TencentRouteSearchCallback callback)
            throws Exception {
        // Parses route bytes supplied by the caller on the calling thread, without retries.
        // Success and failure go through the same callback path as a normal search.
        TLog.i("[navisdk_car]", 1, "parseRawData!");
        SdkInitializer.init(mContext);
        if (searchRequest == null) {
            throw new NullPointerException("searchRequest cannot be null !");
        }
        NaviPoi from = searchRequest.getFrom();
        NaviPoi to = searchRequest.getTo();
        ArrayList<NaviPoi> wayPoints = searchRequest.getWayPoints();
        prepareSearch(from, to, wayPoints, callback);
        // Parameters are saved before parsing, so later reroutes use this request's end point,
        // waypoints and options.
        saveSearchParams(from, to, wayPoints, searchRequest.getDriveSearchOptions());
        RouteSearchResult searchResult =
                routeSearcher.parse(data, from, to, wayPoints, searchRequest.getDriveSearchOptions());

        ArrayList<NaviRoute> routeStates = buildRouteItems(searchResult);
        // Same failure rule as SearchTask, but it reports at once with no retry.
        if (routeStates == null || routeStates.size() == 0 || searchResult.errorCode != 0) {
            TLog.e("[navisdk_car]", 1, "onSearchFailure:" + searchResult.errorCode);
            if (routeSearchCallback != null) {
                routeSearchCallback.onSearchFailure(searchResult.errorCode, searchResult.errorMsg);
            }
        } else {
            TLog.i("[navisdk_car]", 1, "onSearchSuccess");
            // 过滤线路
            searchResult.routes = filterRoutes(searchResult.routes);
            this.searchResult = searchResult;
            // 过滤线路之后再生成routeItem
            naviRouteList = buildRouteItems(searchResult);
            ArrayList<RouteData> routes = NaviUtil.toRouteDataList(naviRouteList);
            if (routeSearchCallback != null) {
                routeSearchCallback.onSearchSuccess(routes, searchResult.data);
            }
        }

    }

    private void prepareSearch(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints,
                               TencentRouteSearchCallback sCallback) throws Exception {
        validateParams(from, to, wayPoints);
        searchCallback = sCallback;
        boolean keyValid = NaviUtil.isKeyValid(mContext);
        if (!keyValid) {
            TLog.e("[navisdk_car]", 1, "isKeyValid is false!");
            if (searchCallback != null) {
                searchCallback.onRouteSearchFailure(2006, "\u9274\u6743\u5931\u8d25");
            }
            throw new RuntimeException("isKeyValid is false!");
        }

    }

    private void validateParams(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints) throws Exception {
        // A null waypoint list is allowed; at most 10 waypoints are accepted, so 11 throws.
        if (from == null || to == null) {
            TLog.e("[navisdk_car]", 1, "The start point and end point cannot be null !");
            throw new NullPointerException("The start point and end point cannot be null !");
        }
        if (wayPoints != null && wayPoints.size() > 10) {
            TLog.e("[navisdk_car]", 1, "WayPoints can not be more than 10 !");
            throw new RuntimeException("WayPoints can not be more than 10 !");
        }
    }

    private void saveSearchParams(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints,
                                  CarRouteSearchOptions options) {
        // Resets the retry count and stores the parameters that retries and reroutes reuse.
        retryCount = 0;
        mFrom = from;
        mTo = to;
        // An empty waypoint list is stored as null. Otherwise the caller's list is kept and
        // remainingWayPoints gets its own copy, so passing a waypoint does not change the caller's
        // list.
        if (wayPoints != null && wayPoints.size() > 0) {
            this.wayPoints = wayPoints;
            remainingWayPoints = new ArrayList<>();
            remainingWayPoints.addAll(this.wayPoints);
        } else {
            this.wayPoints = null;
            remainingWayPoints = null;
        }
        // Null options keep the previous searchOptions and scene instead of clearing them.
        if (options != null) {
            searchOptions = options;
            // Only values 1..5 update the retry limit. A value of 0 or 7, for example, keeps
            // whatever limit was set before, which starts at 0.
            if (options.getRouteSearchRetryTimes() > 0 && options.getRouteSearchRetryTimes() <= 5) {
                setRouteSearchRetryTimes(options.getRouteSearchRetryTimes());
            }
            mNaviScene = options.getNaviScene();
        }
        TLog.d("[navisdk_car]", 1, RouteLogBuilder.buildSearchRouteLog(mFrom, mTo, this.wayPoints).append("scene:")
                .append(mNaviScene).toString());
    }

    private void startSearchTask(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints,
                                 CarRouteSearchOptions options) {
        // Saving happens before the running task is cancelled, so the fields always hold the
        // newest request when the replacement task reads them.
        saveSearchParams(from, to, wayPoints, options);
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = new SearchTask();
        searchTask.execute();
    }

    private ArrayList<Route> filterRoutes(ArrayList<Route> input) {
        // Applies the custom route option and scene filter when options exist. With no options, or
        // when the filter returns null, the input list is returned unchanged.
        ArrayList<Route> routes = null;
        if (searchOptions != null) {
            RouteFilter filter = new RouteFilter(searchOptions.getCustomRouteOption(),
                    searchOptions.getNaviScene());
            routes = filter.filter(input);
        }

        if (routes != null) {
            input = routes;
        }
        return input;
    }

    /**
     * 开始模拟导航*
     */
    public void startSimulateNavi(int routeIndex) throws Exception {
        // Starts simulated guidance, then records options, start and end for upload; startNavi
        // does the same for real guidance.
        startRouteByIndex(routeIndex, true);
        syncUploadInfo();
    }

    /**
     * 通过索引来选择算路结果中的线路,开启导航*
     */
    public void startNavi(int routeIndex) throws Exception {
        startRouteByIndex(routeIndex, false);
        syncUploadInfo();
    }

    /**
     * 通过遍历查找路线id来选择导航路线,开启导航*
     */
    public void startNaviWithRouteID(String routeId) throws Exception {
        // Requires a completed search; routes are matched by id in list order and null entries are
        // skipped.
        if (searchResult == null || searchResult.routes == null) {
            throw new RuntimeException("mInitalSearchResult must be initialized!");
        }
        Route route = null;
        for (Route r : searchResult.routes) {
            if (r == null) {
                continue;
            }
            if (r.getRouteId().equals(routeId)) {
                route = r;
                break;
            }
        }
        if (route == null) {
            throw new NullPointerException("routeID not find!");
        }
        startRouteNavigation(route, false);
    }

    private Boolean startRouteByIndex(int routeIndex, boolean simu) throws Exception {
        // Throws when no search has completed or the index is out of range; for 3 routes, valid
        // indexes are 0 to 2.
        if (searchResult == null || searchResult.routes == null) {
            throw new RuntimeException("mInitalSearchResult must be initialized!");
        }
        if (routeIndex < 0 || routeIndex >= searchResult.routes.size()) {
            throw new ArrayIndexOutOfBoundsException("Invalid Index!!!");
        }
        Boolean result = startRouteNavigation(searchResult.routes.get(routeIndex), simu);
        return result;
    }

    /**
     * 停止模拟导航*
     */
    public void stopSimulateNavi() {
        // Uploads collected data before tearing down, then clears the uploader state after the
        // base stop.
        TLog.d("[navisdk_car]", 1, "stop simulate navigation");
        UploadPercentor percentor = new UploadPercentor(mContext, null);
        percentor.upload();
        // The traffic updater is stopped and released only while navigation is still running.
        if (trafficUpdater != null && isNavigating()) {
            trafficUpdater.clearTrack();
            trafficUpdater.stop();
            trafficUpdater = null;
            trafficCallback = null;
        }
        super.stopNavigation();
        UploadPercentor.clear();
    }


    /**
     * 停止导航*
     */
    public void stopNavi() {
        // Unlike the simulated stop, this also resets the route searcher before the shared
        // teardown.
        routeSearcher.reset();
        UploadPercentor percentor = new UploadPercentor(mContext, null);
        percentor.upload();
        if (trafficUpdater != null && isNavigating()) {
            trafficUpdater.clearTrack();
            trafficUpdater.stop();
            trafficUpdater = null;
            trafficCallback = null;
        }
        super.stopNavigation();
        UploadPercentor.clear();
    }

    /**
     * Reads the fields from the last saved search, so this reflects the most recent searchRoute or
     * parseRawData call.
     */
    private void syncUploadInfo() {
        UploadPercentor.setSearchOptions(searchOptions);
        UploadPercentor.setFrom(mFrom);
        UploadPercentor.setTo(mTo);
    }

    /**
     * 启动导航
     */
    private Boolean startRouteNavigation(Route route, boolean isSimulate) throws Exception {
        SdkInitializer.init(mContext);
        // Refuses to start while already navigating and returns false without throwing.
        if (isNavigating()) {
            TLog.e("[navisdk_car]", 1, "start navigation illegal status!!!");
            return false;
        }
        if (route == null) {
            throw new RuntimeException("currentRoute must be initialized!");
        }
        TLog.i("[navisdk_car]", 1, "start navigation routeID:" + route.getRouteId() + ", simulate: " + isSimulate);

        simulate = isSimulate;
        arrived = false;

        // State from an earlier session is reset before the new route set is built.
        resetNaviState();

        navSceneHelper = new NaviSceneHelper(mContext);
        naviListeners.add(navSceneHelper);
        // 初始化
        carNavi = new RouteSet(searchResult, route.getRouteId());
        // Without backup tracking only the chosen route is kept. With it, an adapter may narrow
        // the set to the routes it picks.
        if (!sendBackupTraffic) {
            carNavi.keepOnlySelectedRoute();
        } else if (mAdapter != null) {
            ArrayList<Route> routes = carNavi.getRoutes();
            if (routes != null) {
                ArrayList<RouteData> routeDatas = NaviUtil.toRouteDataListFromRoutes(routes);
                ArrayList<String> cars = mAdapter.getPickFollowedRoutes(routeDatas);
                carNavi.removeRoutesNotIn(cars);
            }
        }
        // Colors and display data are prepared on the final set, after pruning.
        RouteColorHelper.applyColors(carNavi.routes);
        RouteDisplayHelper.prepare(carNavi.routes);
        currentRoute = route;
        selectedRoute = route;

        UploadPercentor.setRoute(currentRoute, null);
        String naviDirPath = NaviPaths.getNaviDirPath(mContext);
        // A new enlarged-map manager is created per session and starts from the chosen route at
        // offset 0.
        routeDataManager = new EnlargedMapManager(naviDirPath, mContext);
        routeDataManager.updateRoute(currentRoute, 0);
        // Reflux recording is set up only when the global flag is on, keyed by the route's request
        // id; onRecordData writes to it.
        if (SearchConfig.refluxEnabled) {
            RefluxHead refluxHead = new RefluxHead();
            refluxHead.sessionId = route.requestId;
            navAssistant = new RefluxRecorder(mContext, refluxHead);
            navAssistant.startCheck();
            navAssistant.scheduleUpdate();
        }
        // prepareNavigation creates routeRefluxer, so it must run before the engine setup below.
        prepareNavigation();
        initNaviSdk(0, isSimulate);
        // 定位
        mLocationManager = new LocationFusionController(isSimulate ? 1 : 0);
        mLocationManager.setRoute(route);
        mLocationManager.start(this);
        // 跟踪
        if (routeRefluxer != null) {
            // 更新跟踪请求参数
            updateEngineFlag();
            routeRefluxer.setDebugMode(false);
            routeRefluxer.setMatchService(LocationManager2.getInstance().getGuideHandle());
            // Engine flags are updated before the route set starts, with reason 1 for a fresh
            // start.
            routeRefluxer.startRoute(carNavi, 1);
        }
        // 外部交通信息
        trafficCallback = new RouteTrafficCallback();
        trafficUpdater = new TrafficUpdater(mContext, trafficCallback);
        // Traffic updates start in mode 0; mode 1 is used for backup-route traffic.
        trafficUpdater.start(0);

        walkedDistance.set(0);

        // Marks guidance as running; changeNaviRoute accepts reroute triggers only in this state.
        navigationStatus = 1;
        if (naviViewManager == null) {
            TLog.e("[navisdk_car]", 1, "初始化异常");
            return false;
        }
        // The view gets the start event, all route ids with the chosen one, the current route data
        // and the full route list, followed by traffic and route location.
        naviViewManager.onStartNavi();
        naviViewManager.setRouteInfo(carNavi.getAllRouteIds(), route.getRouteId());
        naviViewManager.onUpdateCurrentRoute(getCurrentRouteData());
        ArrayList<Route> routes = carNavi.getRoutes();
        if (routes != null) {
            naviViewManager.updateRoutes(routes);
        }
        updateTrafficStatus();
        setupRouteLocation(route);
        return true;
    }

    public void changeRoute(RouteSet runningGuidanceWrapper, int changeReason) {
        // Swaps in a new route set during navigation, for a reroute or any caller. It checks the
        // set first, then restarts the engine, location and view state on the new selected route.
        if (runningGuidanceWrapper == null) {
            TLog.e("[navisdk_car]", 1, "runningGuidanceWrapper null!!!");
            return;
        }

        RouteColorHelper.applyColors(runningGuidanceWrapper.routes);
        RouteDisplayHelper.prepare(runningGuidanceWrapper.routes);

        Route currRoute = runningGuidanceWrapper.getSelectedRoute();
        // The selected route needs at least two points; the engine must exist and navigation must
        // be running.
        if (routeRefluxer == null || currRoute == null || currRoute.points == null || currRoute.points.size() < 2) {
            TLog.e("[navisdk_car]", 1, "change route params error!!!");
            return;
        }
        if (!isNavigating()) {
            TLog.e("[navisdk_car]", 1, "change route illegal status!!!");
            return;
        }
        this.carNavi = runningGuidanceWrapper;

        // The engine gets the mapped reason, for example 2 -> 6 (see mapRecalcReason).
        int refluxReason = mapRecalcReason(changeReason);
        routeRefluxer.startRoute(runningGuidanceWrapper, refluxReason);
        arrived = false;
        if (naviViewManager != null) {
            // Camera, intersection, lane, tip and bubble overlays from the old route are hidden,
            // since they belong to positions on it.
            String routeId = carNavi.getSelectedRouteId();
            naviViewManager.hideCameraInfo(routeId);
            naviViewManager.hideEnlargedIntersection(routeId);
            naviViewManager.hideGuidedLane(routeId);
            naviViewManager.hideTips(routeId);
            naviViewManager.hideBubbles(routeId);
        }
        // The old attach point is cleared; setupRouteLocation below runs unless a valid attach has
        // been set since then.
        mAttached = null;
        selectedRoute = currRoute;
        if (trafficUpdater != null) {
            UploadPercentor.setRoute(currRoute, trafficUpdater.getGpsLocations());
        }
        if (naviViewManager != null) {
            naviViewManager.setRouteInfo(carNavi.getAllRouteIds(), currRoute.getRouteId());
            naviViewManager.onUpdateCurrentRoute(NaviUtil.toRouteData(currRoute));
        }

        ArrayList<Route> remainingRoutes = carNavi.getRoutes();
        if (naviViewManager != null && remainingRoutes != null) {
            naviViewManager.updateRoutes(remainingRoutes);
        }

        if (routeDataManager != null) {
            routeDataManager.updateRoute(currRoute, 0);
        }
        navigationStatus = 1;
        // Location is restarted so that map matching runs against the new route.
        if (mLocationManager != null) {
            mLocationManager.stop();
            mLocationManager.setRoute(currRoute);
            mLocationManager.start(this);

            if (lastLocation != null) {
                routeRefluxer.setMatchLocation(matchLocationInfo);
            }
            if (mAttached == null || !mAttached.isValidAttach) {
                setupRouteLocation(currRoute);
            }
        }

        // The total distance is taken from the new route so that progress values start from it.
        currentRouteTotalDistance = currRoute.distance;

        updateTrafficStatus();
    }

    /**
     * 更新gps位置
     *
     * @param location 位置
     */
    @Override
    public void onLocationChanged(FusionLocation location) {
        // Locations outside navigation are logged and dropped; while navigating each point also
        // goes into the traffic updater's GPS track.
        if (!isNavigating()) {
            TLog.e("[navisdk_car]", 1, "location in illegal status!!!");
            return;
        }
        if (routeRefluxer != null || location != null) {
            super.onLocationChanged(location);
        }
        if (trafficUpdater != null) {
            trafficUpdater.addGpsPoint(location);
        }
    }

    @Override
    public void onRouteUpdate(TrafficJamItem jam) {
        // 前方拥堵：只记录，界面由路况刷新更新
        TLog.d("[navisdk_car]", 1, "traffic jam ahead: " + (jam != null ? jam.distance : 0));
    }

    @Override
    public void onRouteRequested() {
        // An engine route request becomes reroute reason 3 (handler code 9003).
        changeNaviRoute(3);
    }

    @Override
    public void onShowTrafficEvent(TrafficEvent event) {
        //空实现
    }

    @Override
    public void onNavEnd() {
        if (naviViewManager != null && carNavi != null) {
            naviViewManager.onArrivedDestination(carNavi.getSelectedRouteId());
        }
    }

    @Override
    public void onNavReset() {
        if (naviViewManager != null) {
            // The view receives state 0 on reset and 1 on stop.
            naviViewManager.onNavStateChanged(0);
        }
    }

    @Override
    public void onNavStop() {
        if (naviViewManager != null) {
            naviViewManager.onNavStateChanged(1);
        }
    }

    @Override
    public void onRoutesUpdated(ArrayList<Route> routes) {
        // 重新颜色计算
        if (carNavi != null) {
            // Colors are recomputed against the selected route id before the display data for the
            // incoming routes is prepared.
            RouteColorHelper.updateColors(carNavi.routes, carNavi.selectedRouteId);
            RouteDisplayHelper.prepare(routes);
        }
        if (naviViewManager != null) {
            naviViewManager.updateRoutes(routes);
        }
    }

    @Override
    public void onVoiceRoadNames(ArrayList<String> roadNames, String actuallyMainRouteId) {
        // Runs only with a route set, view, engine and active navigation, and only for a non-null
        // id.
        if (actuallyMainRouteId == null || carNavi == null) {
            return;
        }
        if (naviViewManager == null || routeRefluxer == null) {
            return;
        }
        if (!isNavigating()) {
            return;
        }
        String beforeID = null;
        if (selectedRoute != null) {
            beforeID = selectedRoute.getRouteId();
        }
        // The view is told about a follow change only when the id differs from the previous
        // selected route.
        selectedRoute = carNavi.getRoute(actuallyMainRouteId);
        if (!actuallyMainRouteId.equals(beforeID)) {
            naviViewManager.onFollowRouteChanged(selectedRoute);
        }
        // The ids in roadNames are removed from the view, and then backup traffic updates restart
        // in mode 1.
        naviViewManager.removeRoutes(roadNames);
        if (trafficUpdater != null) {
            trafficUpdater.start(1);
        }
    }

    @Override
    public void onServerRoute(RoadInfo roadInfo) {
        if (naviViewManager != null) {
            naviViewManager.onRoadInfo(roadInfo);
        }
    }

    final void onRouteRefreshed(int type, boolean success) {
        // Only type 3 shows a tip: 6 on success and 7 on failure, each with a fixed message.
        if (type == 3) {
            if (success) {
                showTip(6, "\u5df2\u4e3a\u60a8\u5237\u65b0\u8def\u7ebf");
            } else {
                showTip(7, "\u7f51\u7edc\u4e0d\u7545\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        }
    }

    /**
     * Connects the traffic updater to navigation. It supplies the current location and a snapshot
     * of the followed routes with a ready reroute request, and it applies traffic results that
     * match the routes followed now.
     */
    public class RouteTrafficCallback implements TrafficCallback {

        @Override
        public void onTrafficResult(RouteRefreshData routeTraffic, int trafficMode) {
            // Results for a different route set are dropped; isSameRoutes compares the id sets.
            if (!isSameRoutes(routeTraffic)) {
                return;
            }

            if (!isNavigating() || routeRefluxer == null) {
                return;
            }
            if (routeTraffic.refreshRes == null) {
                return;
            }
            // Mode 1 results are backup-route traffic and are ignored unless multiple routes are
            // being tracked.
            if (!sendBackupTraffic && trafficMode == 1) {
                return;
            }
            if (sendBackupTraffic) {
                RouteSearchResult rtSearchResult = routeTraffic.searchResult;
                // With backup tracking on and a single route followed, a result carrying routes is
                // adopted as a new route set instead of a traffic refresh.
                if (rtSearchResult != null && rtSearchResult.routes != null && rtSearchResult.routes.size() > 0
                        && carNavi.routes.size() == 1) {
                    if (mAdapter != null) {
                        ArrayList<Route> routes = routeTraffic.searchResult.routes;
                        if (routes == null) {
                            return;
                        }
                        ArrayList<RouteData> routeDatas = NaviUtil.toRouteDataListFromRoutes(routes);
                        ArrayList<String> pickedRoutes = mAdapter.getPickFollowedRoutes(routeDatas);
                        if (pickedRoutes == null || pickedRoutes.isEmpty()) {
                            return;
                        }
                        // Removes the routes the adapter did not pick, walking backwards so
                        // removals do not shift the indexes still to be visited.
                        for (int i = routes.size() - 1; i >= 0; i--) {
                            Route item = routes.get(i);
                            if (!pickedRoutes.contains(item.getRouteId())) {
                                routes.remove(i);
                            }
                        }
                        if (routes.isEmpty()) {
                            return;
                        }
                        routeTraffic.searchResult.routes = routes;
                    }
                    if (routeRefluxer != null) {
                        routeRefluxer.setSearchResult(routeTraffic.searchResult);
                        routeRefluxer.setRouteResult(routeTraffic);
                        updateRouteTraffic(routeTraffic);
                    }
                    return;
                }
            }
            // On the plain refresh path the inner refresh response is replaced with an empty
            // RouteRefreshRes before it reaches the engine and traffic display.
            routeTraffic.refreshRes.setRouteRefreshRes(new RouteRefreshRes());
            routeRefluxer.setRouteResult(routeTraffic);
            updateRouteTraffic(routeTraffic);
        }

        @Override
        public GpsLocation getLocation() {
            // Returns an empty GpsLocation rather than null when no fix is known yet.
            GpsLocation location = new GpsLocation();
            if (lastLocation == null) {
                return location;
            }
            location.setTime(lastLocation.getTimestamp());
            location.setLatitude(lastLocation.getLatitude());
            location.setLongitude(lastLocation.getLongitude());
            location.setAltitude(lastLocation.getAltitude());
            location.setGpsRssi(lastLocation.getGPSRssi());
            location.setAccuracy(lastLocation.getAccuracy());
            location.setDirection((float) lastLocation.getDirection());
            location.setPhoneDirection((float) lastLocation.getPhoneDirection());
            return location;
        }

        @Override
        public RouteSnapshot getRouteSnapshot(int trafficMode) {
            if (carNavi == null || carNavi.routes == null) {
                return null;
            }
            // Mode 1 gives request reason 4; mode 0 and every other mode give 5.
            int reason = 5;
            if (trafficMode != 0) {
                if (trafficMode == 1) {
                    reason = 4;
                }
            }
            ArrayList<RoutePoint> points = new ArrayList<>();
            // One point per followed route records its progress indexes and its traffic and
            // free-flow times.
            for (Route route : carNavi.routes) {
                RoutePoint point = new RoutePoint();
                point.pointIndex = route.pointIndex;
                point.segmentIndex = route.segmentIndex;
                point.routeID = route.getRouteId();
                point.currentTrafficTime = route.trafficTime;
                point.currentTime = route.time;
                points.add(point);
            }
            RouteSnapshot snapshot = new RouteSnapshot();
            snapshot.points = points;
            // The snapshot carries a reroute request only when one can be built; otherwise request
            // stays unset.
            RouteRequest request = createRecalcRequest();

            if (request != null) {
                request.setReason(reason);
                snapshot.request = request;
            }

            return snapshot;
        }
    }

    private RouteRequest createRouteSetRequest(RouteSet routeSet, CarRouteSearchOptions options) {
        // A minimal request carrying only the request id, scene and selected route id. It is used
        // when no location or track is available.
        RouteRequest request = new RouteRequest();
        request.setRequestId(routeSet.requestId);
        request.setNaviScene(options.getNaviScene());
        request.setSelectedRouteId(routeSet.selectedRouteId);
        return request;
    }

    private boolean isSameRoutes(RouteRefreshData routeTraffic) {
        // True only when both sides list the same number of routes and each id on one side appears
        // on the other, in any order.
        if (carNavi == null || routeTraffic == null) {
            return false;
        }
        ArrayList<String> ids1 = carNavi.getAllRouteIds();
        if (ids1 == null) {
            return false;
        }
        ArrayList<RouteTraffic> itemSet2 = routeTraffic.refreshRoutes;
        if (itemSet2 != null && itemSet2.size() == ids1.size()) {
            ArrayList<String> ids2 = new ArrayList<>();
            for (RouteTraffic item : itemSet2) {
                ids2.add(item.routeID);
            }
            // With duplicates this can match lists that differ: ids [a, a, b] and [a, b, b] have
            // equal size and contain each other, so they count as the same.
            if (!ids1.containsAll(ids2) || !ids2.containsAll(ids1)) {
                return false;
            }
            return true;
        }
        return false;
    }

    private void onOffRouteSearchSuccess(RouteSearchResult searchResult, ArrayList<NaviRoute> status,
                                         int changeReason) {
        // Navigation is marked as running again before the new set is applied.
        TLog.d("[navisdk_car]", 1, "off route search success");
        navigationStatus = 1;
        // 过滤路线
        searchResult.routes = filterRoutes(searchResult.routes);
        naviRouteList = buildRouteItems(searchResult);
        ArrayList<RouteData> routes = NaviUtil.toRouteDataList(naviRouteList);
        // The first filtered route becomes the selected route.
        RouteSet routeSet = new RouteSet(searchResult, searchResult.routes.get(0).getRouteId());
        if (!sendBackupTraffic) {
            routeSet.keepOnlySelectedRoute();
        } else if (mAdapter != null) {
            ArrayList<Route> routesFromSearch = routeSet.getRoutes();
            if (routesFromSearch != null) {
                ArrayList<RouteData> routeDatas = NaviUtil.toRouteDataListFromRoutes(routesFromSearch);
                ArrayList<String> pickedRoutes = mAdapter.getPickFollowedRoutes(routeDatas);
                routeSet.removeRoutesNotIn(pickedRoutes);
            }
        }
        // Distance already driven is recorded before the route changes, so chooseFollowRoute can
        // later prepend it to traffic bars.
        updateWalkedDistance();
        changeRoute(routeSet, changeReason);
        // Reroute triggers that were still queued are discarded once a new route is in place.
        if (mHandler != null) {
            mHandler.removeMessages(9001);
            mHandler.removeMessages(9002);
            mHandler.removeMessages(9003);
        }
        if (recalculateCallback != null) {
            recalculateCallback.onRecalculateSuccess(changeReason, routes, searchResult.data);
        }
    }

    private void onRecalculateFailure(RouteRequest request, RouteSearchResult result) {
        // Only reasons 2 and 3 return the status to 1. For other reasons navigationStatus stays
        // where it was, so changeNaviRoute keeps ignoring triggers until something sets it back to
        // 1.
        int reason = request.getReason();
        if (reason == 2 || reason == 3) {
            navigationStatus = 1;
            TLog.e("[navisdk_car]", 1, "RecalculateFail:" + reason);
        }
        recalculateCallback.onRecalculateFailure(reason, result.errorCode, result.errorMsg);
    }

    private void handleOffRouteInFence(byte[] data, int reason) {
        // The server reports that no new route is needed: listeners get code 2998 with a fixed
        // message, any data goes to the engine, the status returns to 1 and queued triggers are
        // cleared.
        TLog.d("[navisdk_car]", 1, "off route search in fence");
        if (recalculateCallback != null) {
            recalculateCallback.onRecalculateSuccessInFence(reason, 2998,
                    "\u5f53\u524d\u6240\u5728\u4f4d\u7f6e\u65e0\u9700\u91cd\u65b0\u7b97\u8def");
        }
        if (data != null) {
            routeRefluxer.onDataUpdate(data);
        }
        navigationStatus = 1;
        if (mHandler != null) {
            mHandler.removeMessages(9001);
            mHandler.removeMessages(9002);
            mHandler.removeMessages(9003);
        }
    }

    /**
     * 根据提供的原因映射算路参数
     */
    private int mapRecalcReason(int reason) {
        // Maps the change reason to the engine's reason: 1 -> 2, 2 -> 6, 3 -> 9, and anything else
        // -> 2.
        int refluxReason = 2;
        switch (reason) {
            case 1:
                refluxReason = 2;
                break;
            case 2:
                refluxReason = 6;
                break;
            case 3:
                refluxReason = 9;
                break;
            default:
                break;
        }
        return refluxReason;
    }

    /**
     * 是否为同一路线
     */
    private boolean isSameRoute(Route curr, Route target) {
        // Compares ids only and expects both ids to be non-null; hasRouteIds checks this first.
        if (!curr.getRouteId().equals(target.getRouteId())) {
            return false;
        }
        return true;
    }

    private boolean hasRouteIds(Route curr, Route target) {
        // True when both routes and both their ids are non-null.
        if (curr == null || target == null) {
            return false;
        }
        if (curr.getRouteId() == null || target.getRouteId() == null) {
            return false;
        }
        return true;
    }

    /**
     * 用户选择路线*
     */
    @Override
    public void onFollowRouteClick(Route target) {
        TLog.i("[navisdk_car]", 1, "onFollowRouteClick");
        // Runs only during navigation with the engine and route set present. Selecting the route
        // already followed does nothing.
        if (!isNavigating() || routeRefluxer == null || carNavi == null || target == null) {
            return;
        }
        Route curr = carNavi.getSelectedRoute();
        if (!hasRouteIds(target, curr)) {
            return;
        }
        if (isSameRoute(target, curr)) {
            return;
        }
        chooseFollowRoute(target);
    }

    private void chooseFollowRoute(Route id) {
        // Switches the followed route. The target is looked up by id in the current set and that
        // set's own instance is used; an unknown id is logged with all route ids, and nothing
        // changes.
        TLog.i("[navisdk_car]", 1, "chooseFollowRoute");
        // 判断合法性

        Route currRoute = carNavi.getRoute(id.getRouteId());
        if (currRoute == null) {
            TLog.e("[navisdk_car]", 1, "choose currRoute null! id : " + id.getRouteId());
            TLog.i("[navisdk_car]", 1, RouteLogBuilder.buildRoutesIdLog(carNavi.routes).toString());
            return;
        }
        selectedRoute = currRoute;
        // The engine and the base class are told about the new selection before the view is
        // updated.
        routeRefluxer.selectRoute(selectedRoute.getRouteId());
        super.onFollowRouteClick(selectedRoute);

        if (naviViewManager != null) {
            ArrayList<TrafficItem> trafficItems;
            // Traffic bars come from the route's traffic events when they convert, otherwise from
            // a copy of its traffic items, or an empty list.
            trafficItems = NaviUtil.toTrafficItems(selectedRoute.trafficEvents);
            if (trafficItems == null) {
                // a copy, so the walked item below is not added to the route's own list
                trafficItems = selectedRoute.trafficItems != null ? new ArrayList<>(selectedRoute.trafficItems) : new ArrayList<TrafficItem>();
            }
            int walkedDistance = this.walkedDistance.get();
            int routeDistance = selectedRoute.distance;
            // The driven part is shown as a leading bar of traffic value 3. Example: walked 1200
            // and route distance 8000 give a total of 9200 whose first bar is 1200 long.
            if (walkedDistance > 0) {
                routeDistance += walkedDistance;
                TrafficItem walkedTrafficItem = new TrafficItem();
                walkedTrafficItem.setTraffic(3);
                walkedTrafficItem.setDistance(walkedDistance);
                trafficItems.add(0, walkedTrafficItem);
            }
            naviViewManager.onFollowRouteChanged(selectedRoute);
            naviViewManager.onUpdateTraffic(selectedRoute.getRouteId(), routeDistance, selectedRoute.leftDistance,
                    selectedRoute.points, trafficItems, true);
            RouteTrafficStatus trafficStatus = NaviUtil.toRouteTrafficStatus(selectedRoute);
            trafficStatus.setTotalDistance(routeDistance);
            trafficStatus.setLeftDistance(selectedRoute.leftDistance);
            trafficStatus.setTrafficItems(trafficItems);
            naviViewManager.onUpdateTraffic(trafficStatus);
        }

        // The enlarged-map manager switches to the new route at offset 0.
        if (routeDataManager != null) {
            routeDataManager.updateRoute(selectedRoute, 0);
        }
    }

    @Override
    public void onUpdateElectronicEyes(ArrayList<ElectronicEyeInfo> eyes) {
        // Each camera becomes a speed-limit item with its type, limit and point, and all of them
        // are drawn into one bitmap.
        if (naviViewManager != null && eyes != null && eyes.size() > 0 && carNavi != null) {
            ArrayList<SpeedLimitItem> items = new ArrayList<>();
            for (ElectronicEyeInfo eye : eyes) {
                SpeedLimitItem item = new SpeedLimitItem();
                item.setCameraType(eye.getEyeType());
                item.setSpeed(eye.getLimitSpeed());
                item.setPoint(eye.getPoint());
                items.add(item);
            }
            Bitmap bitmap = SpeedLimitBitmapFactory.create(mContext, items, isDefaultRes);
            // The combined bitmap is anchored at the first camera's point.
            naviViewManager.showElectronicEye(carNavi.getSelectedRouteId(), items.get(0).getPoint(), bitmap);
        }
    }
}
