/*
 * Runs car turn-by-turn guidance: package-private handlers such as onViaArrival, handleLaneInfo,
 * onSpeedLimitZone and buildPassbyCameras take guidance data and turn it into per-route state,
 * NavigationData, attached points and map-enlargement hints for a NavListener. addListener starts
 * a dedicated handler thread, and most public entry points post task objects to it;
 * setMatchService, changeRoute, selectRoute and reset then block on the volatile syncWaiting flag
 * until it is cleared. addListener must come before any call that posts, and startNavigation
 * before matching or traffic updates, because it creates the guidance data manager. Per-trip
 * fields (speed, speed-limit zone, exit name, camera queue, passed way point) are shared by these
 * paths. updateBackupRoutes is the per-update hub that copies each route's status, publishes data
 * for the selected route and attaches the other routes as backups.
 */
package app.navigation;

import navi.util.MapUtil;
import navi.util.NaviUtil;
import navi.util.NavFlagUtils;
import navi.util.StringUtils;

import navi.sdk.core.route.convert.TrafficConverter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.tencent.map.ama.data.route.BackupRoutePoint;
import com.tencent.map.ama.data.route.CurveSegment;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteTraffic;
import com.tencent.map.ama.data.route.RouteRefreshData;
import com.tencent.map.ama.data.route.TrafficJamItem;
import com.tencent.map.ama.data.route.WayPoint;
import com.tencent.map.ama.navigation.data.EngineCallback;
import com.tencent.map.ama.navigation.data.TtsPlayData;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackCameraPassby;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetTrafficStatusInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceGPSPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceTrafficStatusWithRouteId;
import com.tencent.map.ama.navigation.data.guidance.GuidanceDataManager;
import com.tencent.map.ama.protocol.traffic.AllOnRouteResBatch;
import com.tencent.map.engine.greentravel.internal.BaseEngine;
import com.tencent.map.engine.miscellaneous.ElectronicEyeInfo;
import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.map.engine.miscellaneous.NavLocation;
import com.tencent.map.engine.miscellaneous.NavStatusInfo;
import com.tencent.map.engine.miscellaneous.RoadInfo;
import com.tencent.map.engine.miscellaneous.SpeedLimitSegment;
import com.tencent.map.navi.car.RouteSet;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.ParallelRoadStatus;
import com.tencent.map.navi.data.TNKNaviToWayPointInfo;
import com.tencent.map.navi.data.TNKSpeedMonitorStatus;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navi.util.RouteDistanceUtil;
import com.tencent.map.navigation.guidance.data.ExitInfo;
import com.tencent.map.navigation.guidance.data.GuidanceUpdateInfo;
import com.tencent.map.navigation.guidance.data.HighwayInstructionInfo;
import com.tencent.map.navigation.guidance.data.LaneInfo;
import com.tencent.map.navigation.guidance.data.PlayTtsInfo;
import com.tencent.map.navigation.guidance.data.RouteCameraInRange;
import com.tencent.map.navigation.guidance.data.RouteCameraRefreshInfo;
import com.tencent.map.navigation.guidance.data.ShowEnlargeMapInfo;
import com.tencent.map.navigation.guidance.data.SpeedLimitZoneInfo;
import com.tencent.map.navigation.guidance.data.SpeedLimitZoneUpdateInfo;
import com.tencent.map.navigation.guidance.data.TrafficJamInfo;
import com.tencent.map.navigation.guidance.data.ViaArrivalInfo;
import com.tencent.map.navigation.guidance.param.SetRouteParam;
import com.tencent.map.search.route.RouteSearchResult;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.pangu.mapbase.RouteUpdateVisitor;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;
import com.tencent.pangu.mapbase.common.PosPoint;
import com.tencent.pangu.mapbase.common.RoutePos;
import com.tencent.pangu.mapbase.common.guidance.RouteCameraInfo;
import com.tencent.pangu.mapbase.common.guidance.RouteGuidanceUpdateInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads native libraries through BaseEngine.loadNativeLibs in addListener, and answers engine
 * byte-array callbacks through onEngineCallback.
 */
public class DriveNavEngine extends BaseEngine implements NavEngine, EngineCallback {

    private static final String TAG = "[drive_engine]";

    /**
     * Receiver of every UI-facing event; set only through setListener, so most notify methods
     * check it for null first.
     */
    NavListener mCallback;
    private Context mContext;
    /**
     * Route set under guidance, looked up by route id and selectedRouteId; several methods skip
     * their work when it is null, but updateRouteTraffic and updateBackupRoutes dereference it
     * directly.
     */
    RouteSet navCar;
    /**
     * Together with remainTime, holds the values last written by buildNavigationData for the route
     * it was given.
     */
    public int remainDistance;
    public int remainTime;

    /**
     * Starts true and is set true again by startNavigation.
     */
    boolean            navStarted = true;
    /**
     * Value reported as the limit speed in NavigationData; stays -1 until setLimitSpeed is called.
     */
    private int            limitSpeed = -1;
    /**
     * Created by startNavigation; updateMatchedLocation, matchLocation and sendTrafficStatus
     * dereference it, so they need that call first.
     */
    GuidanceDataManager navDataManager;
    private String         mCurrentRoadName;
    /**
     * Speed of the selected route from the latest status update, turned into an integer by
     * toSpeedKmph when navigation data is built.
     */
    private   float                mCurrentSpeed;
    /**
     * Bound to the looper of the "NavEngine" thread created in addListener; null before that call.
     */
    Handler handler;
    /**
     * Last parallel-road status sent to the listener, kept so that unchanged statuses are not sent
     * again.
     */
    private ParallelRoadStatus parallelRoadState;
    /**
     * Camera attached to outgoing navigation data; set by buildPassbyCameras for cameras of type 3
     * and cleared by clearMatchedCameras.
     */
    private ElectronicEyeInfo electronicEye;
    private int speedSampleCount;
    private GuidanceDataManager.Callback navCallback;
    /**
     * Average-speed monitor reported in NavigationData; it lives only while speedZoneEndIndex
     * marks an active zone.
     */
    TNKSpeedMonitorStatus speedMonitor;
    /**
     * Route point index where the current speed-limit zone ends, or -1 when no zone is active;
     * updateSpeedMonitor does nothing while it is -1.
     */
    int speedZoneEndIndex = -1;
    private String         exitName;
    /**
     * Point index of the way point last reported as passed; buildWayPointInfos skips way points at
     * or before it and checkPassedWayPoint uses it to avoid repeating a report.
     */
    private int            passedWayPointIndex = -1;
    /**
     * Cameras looked up by the position stored in RouteCameraInRange.index, so that index must be
     * in range.
     */
    ArrayList<ElectronicEyeInfo> cameraList = new ArrayList<>();
    /**
     * Camera list last sent through onUpdateElectronicEyes; its first element is used to detect a
     * repeated list.
     */
    ArrayList<ElectronicEyeInfo> cameraQueue = new ArrayList<>();
    /**
     * Flags handed to RouteUpdateVisitor.parse; this class never changes it from 0.
     */
    private int  parseFlags = 0;
    /**
     * Volatile so that a write from the handler thread is seen by the spin loops in the blocking
     * calls.
     */
    volatile boolean syncWaiting = true;

    /**
     * Only stores the context; no thread or handler exists until addListener runs.
     */
    public DriveNavEngine(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Turns a reported speed into an integer: negative gives -1, anything up to 5 gives 0, larger
     * values are rounded, for example 3.2 gives 0 and 42.6 gives 43.
     */
    private int toSpeedKmph(float f) {
        if (f < 0) {
            return -1;
        }
        if (f <= 5) {
            return 0;
        }
        return Math.round(f);
    }

    /**
     * Sets route.remainTime in minutes, preferring the traffic time delivered by
     * updateRouteTraffic and otherwise estimating time to the last path point; with neither, the
     * existing value is left unchanged.
     */
    private void updateTrafficTime(Route route) {
        if (route == null) {
            return;
        }
        if (route.hasTrafficTime) {
            route.remainTime = secondsToMinutes(route.trafficTime);
        } else if (route.points != null) {
            // An empty point list gives an end index of -1 here.
            route.remainTime = estimateRemainTime(route, route.points.size() - 1);
        }
    }

    /**
     * Estimates minutes from the route's current matched position to point endIdx, using
     * trafficSegments when present and per-item traffic otherwise; a null route gives 0, every
     * other path at least 1 through secondsToMinutes.
     */
    private int estimateRemainTime(Route route, int endIdx) {
        if (route == null) {
            return 0;
        }
        if (route.trafficSegments == null) {
            return secondsToMinutes((int) RouteDistanceUtil.estimateSecondsByTrafficItems(route.trafficItems, route.points, route.pointIndex, route.matchedPoint, endIdx));
        }
        return secondsToMinutes((int) RouteDistanceUtil.estimateSecondsBySegments(route.trafficSegments, route.points, route.pointIndex, route.matchedPoint, endIdx));
    }

    /**
     * Rounds seconds to the nearest minute with a floor of 1: 0 s gives 1, 89 s gives 1 (1.48), 90
     * s gives 2 (1.5 rounds up).
     */
    private int secondsToMinutes(int seconds) {
        return Math.max(1, Math.round(seconds * 1f / 60));
    }

    /**
     * Maps trigger 10001 to onRouteRequested and 10002 to onNavStop; other values, or a missing
     * listener, only produce the log line.
     */
    final void onSmartLocTrigger(int n) {
        TLog.i(TAG, 1, "ACTION_SMARTLOC_TRIGGER:" + n);
        NavListener cb = this.mCallback;
        if (cb == null) {
            return;
        } else if (n != 10001) {
            if (n == 10002) {
                cb.onNavStop();
            }
        } else {
            cb.onRouteRequested();
        }
    }

    /**
     * A null route yields an empty NavigationData; otherwise, besides filling the data, it updates
     * remainTime and remainDistance and may drop the speed monitor, so calling it has side effects
     * on shared state.
     */
    private NavigationData buildNavigationData(Route route) {
        NavigationData data = new NavigationData();
        if (route == null) {
            TLog.e(TAG, 1, "getNavigationData route nul!");
            return data;
        } else {
            data.setRemainTrafficLightCount(route.remainTrafficLightCount);
            data.setNextRoadName(route.nextRoadName);
            String currentRoadName = this.mCurrentRoadName;
            // An empty stored road name falls back to the same unnamed-road placeholder used by
            // setCurrentRoadName.
            if (TextUtils.isEmpty(currentRoadName)) {
                currentRoadName = "无名路";
            }
            data.setCurrentRoadName(currentRoadName);
            data.setLimitSpeed(limitSpeed);
            data.setExitName(exitName);
            remainTime = route.remainTime;
            data.setLeftTime(remainTime);
            data.setDistanceToNextRoad(route.nextIntersectionDistance);
            remainDistance = route.remainDistance;
            data.setLeftDistance(remainDistance);
            data.setCurrentSpeed(toSpeedKmph(mCurrentSpeed));
            data.setTurnDirection(route.turnDirection);
            data.setNextNextTurnDirection(route.nextNextTurnDirection);
            // Drops the speed monitor when no zone is active or the route has reached the zone
            // end, for example with the end at index 120 and pointIndex 120.
            if (speedZoneEndIndex < 0 || route.pointIndex >= speedZoneEndIndex) {
                speedZoneEndIndex = -1;
                speedMonitor = null;
            }
            data.setSpeedMonitorStatus(speedMonitor);
            // Building way-point info can also report passed way points through
            // checkPassedWayPoint.
            data.setToWayPointInfos(buildWayPointInfos(route));
            return data;
        }
    }

    /**
     * Returns null for a null route or when there are no way points, otherwise a list that may be
     * empty; each way point beyond passedWayPointIndex is either reported as passed or described
     * by distance and time from the current matched position.
     */
    private ArrayList<TNKNaviToWayPointInfo> buildWayPointInfos(Route route) {
        if (route == null) {
            return null;
        }
        ArrayList<WayPoint>         viaPoints            = route.wayPoints;
        ArrayList<LatLng> pathPoints           = route.points;
        NavAttachedPoint  attachedPoint        = new NavAttachedPoint();
        attachedPoint.prePointIndex = ((Route) (route)).pointIndex;
        attachedPoint.attachedLocation = ((Route) (route)).matchedPoint;
        // Marked valid here, so the pass test below depends only on comparing point indexes.
        attachedPoint.isValidAttach = true;
        ArrayList<TNKNaviToWayPointInfo> wayPointList = new ArrayList<>();
        if (viaPoints != null && viaPoints.size() > 0) {
            for (WayPoint viaPoint : viaPoints) {
                if (viaPoint != null && viaPoint.pointIndex > passedWayPointIndex) {
                    // The matched position has moved beyond this way point's index, for example
                    // prePointIndex 60 against a way point at 57, so it counts as passed instead
                    // of remaining.
                    if (attachedPoint.isValidAttach && attachedPoint.prePointIndex > viaPoint.pointIndex) {

                        /* Via点已过，查看是否超出 */
                        checkPassedWayPoint(route, viaPoint.pointIndex);
                    } else {
                        /* 剩余Via点 */
                        TNKNaviToWayPointInfo wayPointInfo = new TNKNaviToWayPointInfo();
                        wayPointInfo.setMid(viaPoint.uid);
                        wayPointInfo.setPointIndex(viaPoint.pointIndex);
                        // Negative distances, as on a way point just behind the match, are clamped
                        // to 0.
                        wayPointInfo.setRemainDistance(Math.max(RouteDistanceUtil.distanceToIndex(pathPoints, attachedPoint, viaPoint.pointIndex), 0));
                        wayPointInfo.setRemainTime(Math.max(estimateRemainTime(route, viaPoint.pointIndex), 1));
                        LatLng via1 = MapUtil.toLatLng(viaPoint.point);
                        // Coordinates are copied only when conversion succeeds; otherwise these
                        // fields keep their defaults.
                        if (via1 != null) {
                            wayPointInfo.lat = via1.getLatitude();
                            wayPointInfo.lng = via1.getLongitude();
                        }
                        LatLng via2 = MapUtil.toLatLng(viaPoint.originalPoint);
                        if (via2 != null) {
                            wayPointInfo.originalLat = via2.getLatitude();
                            wayPointInfo.originalLng = via2.getLongitude();
                        }
                        wayPointList.add(wayPointInfo);
                    }
                }
            }
            return wayPointList;
        } else {
            return null;
        }
    }

    @Override
    public boolean onEngineCallback(int n, byte[] data, int n2) {
        NavListener cb = this.mCallback;
        if (cb == null) {
            return true;
        }
        try {
            if (n == 55) {
                return NavFlagUtils.isEnabled();
            }
            if (n == 62) {
                noop();
                return true;
            }
            if (n == 888) {
                onPcmData(data, n2);
                return true;
            }
            if (n == 999) {
                onInertialLocation(data, n2);
                return true;
            }
            if (n == 20) {
                cb.onHideGuidedLane();
                this.mCallback.onHideEnlargedIntersection();
                return true;
            }
            if (n == 19) {
                if (n2 > 0 && data != null) {
                    CallbackCameraPassby callbackCameraPassby = new CallbackCameraPassby();
                    this.mCallback.onSpeedChanged(callbackCameraPassby.gps_speed);
                }
                return true;
            }
        } catch (Exception e) {
            TLog.e(TAG, 2, "engine callback", e);
        }

        return true;
    }

    @Override
    public void forceReflux() {
        handler.post(new RefluxTask(this));
    }

    /**
     * For a non-empty payload, builds a GPS point tagged with source 1, converts it with
     * TrafficConverter, logs it and passes the result, which may be null, to onEnlargeInfo.
     */
    private void onInertialLocation(byte[] data, int len) {
        NavLocation info;
        if (len <= 0 || data == null) {
            return;
        }
        RouteGuidanceGPSPoint inPara = new RouteGuidanceGPSPoint();
        inPara.source = 1;
        info = TrafficConverter.toNavLocation(inPara);
        StringBuilder sb = new StringBuilder("onInertialLocation:");
        if (info != null) {
            sb.append(info.toString());
        } else {
            sb.append("null");
        }
        TLog.e(TAG, 1, sb.toString());

        if (mCallback != null) {
            mCallback.onEnlargeInfo(info);
        }
    }

    /**
     * Forwards raw bytes to onRecordData when both data and listener are present.
     */
    private void onPcmData(byte[] data, int len) {
        if (data != null && mCallback != null) {
            mCallback.onRecordData(data);
        }
    }

    @Override
    public void addListener(String fromGuid, NavStateListener navigationlistener) {
        super.loadNativeLibs();
        HandlerThread thread = new HandlerThread("NavEngine");
        thread.start();
        handler = new Handler(thread.getLooper());
        setListener(navigationlistener);
        handler.post(new ReinitTask(this));
    }

    @Override
    public void release() {
        handler.post(new ShutdownTask(this));
    }

    @Override
    public void setMatchService(long service) {
        syncWaiting = true;
        handler.post(new SetMatchServiceTask(this, service));
        while (syncWaiting);
    }

    @Override
    public void onDataUpdate(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        } else {
            handler.post(new ForwardDataTask(this, data));
        }
    }

    @Override
    public void setListener(NavStateListener listener) {
        mCallback = (NavListener) listener;
    }

    @Override
    public void updateRouteData(byte[] data, ArrayList<String> guids, Route route, int routePriority) {

    }

    @Override
    public void changeRoute(String routeGuid) {
        syncWaiting = true;
        handler.post(new ChangeRouteTask(this, routeGuid));
        while (syncWaiting);
    }

    @Override
    public void selectRoute(String routeGuid) {
        syncWaiting = true;
        handler.post(new SetRoadNameTask(this, routeGuid));
        while (syncWaiting);
    }

    @Override
    public void startRoute(RouteSet set, int whatFor) {
        handler.post(new SetRouteTask(this, set, whatFor));
    }

    @Override
    public void reset() {
        syncWaiting = true;
        handler.post(new ResumeTask(this));
        while (syncWaiting);
    }

    @Override
    public void toggle(boolean on) {
        handler.post(new ToggleTask(this, on));
    }

    @Override
    public void setEstrella(boolean b) {
        handler.post(new SetEstrellaTask(this, b));
    }

    @Override
    public void setSearchResult(RouteSearchResult result) {
        handler.post(new RouteSearchResultTask(this, result));
    }

    @Override
    public void setRouteResult(RouteRefreshData result) {
        if (result != null && navCar != null && result.refreshRoutes != null) {
            handler.post(new UpdateRoutesTask(this, result.refreshRoutes, result));
        }
    }

    @Override
    public void setFlag(boolean flag) {
        NavFlagUtils.setFlag(flag);
    }

    @Override
    public void setVoiceEnabled(boolean enabled) {
        toggle(enabled);
    }

    @Override
    public void setDebugMode(boolean enabled) {
        NavFlagUtils.setFlag(enabled);
    }

    /** 只保留选中路线 */
    @Override
    public void clearBackupRoutes() {
        // No-op when no route set has been given.
        if (navCar != null) {
            navCar.keepOnlySelectedRoute();
        }
    }

    @Override
    public void removeRoute(String routeId) {
        if (navCar != null) {
            navCar.removeRoute(routeId);
        }
    }

    /**
     * Target of engine callback code 62; intentionally empty.
     */
    final void noop() {}

    /**
     * 初始化导航数据管理
     */
    final void startNavigation() {
        // The callback is created before the manager because the GuidanceDataManager constructor
        // receives it; navDataManager is replaced on each call.
        navStarted = true;
        initNavCallback();
        navDataManager = new GuidanceDataManager(navCallback);
    }

    /**
     * 更新选中路线数据(路线名数据)
     * @param selectedRouteId 选中路线id
     * @param allRouteIds 当前诱导的路线ids
     */
    void notifyRouteList(String selectedRouteId, ArrayList<String> allRouteIds) {
        // Only when updateSelectedRoute returns true and a listener exists are the road names
        // reported; a false result, or a true one with no listener, falls through to
        // handleOffRoute. Does nothing without a route set.
        if (navCar == null) {
            return;
        }
        ArrayList<String> roadNames = new ArrayList<>();
        if (navCar.updateSelectedRoute(selectedRouteId, allRouteIds, roadNames)) {
            if (mCallback != null) {
                mCallback.onVoiceRoadNames(roadNames, selectedRouteId);
                return;
            }
        }
        handleOffRoute();
    }

    /**
     * 处理偏航事件
     */
    final void handleOffRoute() {
        // Besides telling the listener, ends any active speed-limit zone, because zone indexes
        // refer to the route being left.
        if (mCallback != null) {
            mCallback.onOffRoute();
        }
        if (speedMonitor != null) {
            speedMonitor = null;
            speedZoneEndIndex = -1;
        }
    }

    /**
     * 更新路名
     * @param s 路名
     */
    final void setCurrentRoadName(String s) {
        // Null, blank, or exactly "no" is replaced by the unnamed-road placeholder, so
        // mCurrentRoadName is never empty after this call.
        mCurrentRoadName = s == null || StringUtils.isBlank(s)
                || (s.compareTo("no") == 0) ? "无名路" : s;
    }

    final void clearExitName() {
        exitName = null;
    }

    /**
     * 处理必经事件
     * @param vi 必经点
     */
    void onViaArrival(ViaArrivalInfo vi) {
        // The arrival's segmentIndex is matched against WayPoint.pointIndex on the selected route;
        // checkPassedWayPoint drops values that match no way point.
        if (vi != null && navCar != null) {
            checkPassedWayPoint(navCar.getSelectedRoute(), vi.segmentIndex);
        }
    }

    /**
     * 更新高速信息（null 表示隐藏）
     * @param roadInfo 高速信息
     */
    void notifyHighwayInfo(RoadInfo roadInfo) {
        if (mCallback != null) {
            mCallback.onServerRoute(roadInfo);
        }
    }

    final void notifyHideGuidedLane() {
        if (mCallback != null) {
            mCallback.onHideGuidedLane();
        }
    }

    /**
     * 更新车道线信息
     * @param laneItem 车道线信息
     */
    boolean handleLaneInfo(LaneInfo laneItem) {
        // Returns true only when a non-null lane item reached a listener.
        if (laneItem != null && mCallback != null) {
            mCallback.onLaneInfo(laneItem);
            return true;
        }
        return false;
    }

    /**
     * 退出增强显示
     */
    final boolean hideEnlargedIntersection() {
        // Returns whether a listener was present to receive the hide request.
        if (mCallback != null) {
            mCallback.onHideEnlargedIntersection();
            return true;
        }
        return false;
    }

    /**
     * 抵达目的地
     */
    final void notifyArrivedDestination() {
        if (mCallback != null) {
            mCallback.onArrivedDestination();
        }
    }

    final void notifyArrivalPrompt() {
        // Reports the arrival prompt through onNavEnd, separate from onArrivedDestination.
        if (mCallback != null) {
            mCallback.onNavEnd();
        }
    }

    void onSpeedLimitZone(SpeedLimitZoneInfo zoneInfo) {
        // Only the end index of the zone is kept; the built segment and its limit speed are
        // otherwise unused here. Setting speedZoneEndIndex is what lets updateSpeedMonitor start
        // reporting. begin and end must be non-null.
        if (zoneInfo == null) {
            return;
        }
        SpeedLimitSegment limitSegment  = new SpeedLimitSegment();
        limitSegment.setFrom(zoneInfo.begin.getCoorStart());
        limitSegment.setTo(zoneInfo.end.getCoorStart());
        limitSegment.setLimitSpeed(zoneInfo.speedLimitKmph);
        speedZoneEndIndex = limitSegment.getTo();
    }

    void updateSpeedMonitor(SpeedLimitZoneUpdateInfo info) {
        // Ignored while no zone is active. Values are copied into one reused speedMonitor object,
        // created on the first update, so the NavigationData built afterwards carries the latest
        // averages.
        if (speedZoneEndIndex == -1) {
            return;
        }
        if (info == null) {
            return;
        }
        TNKSpeedMonitorStatus status = new TNKSpeedMonitorStatus();
        status.setAverageSpeed(info.averageSpeedKmph);
        status.setRemainDistace(info.remainLength);
        status.setLimitSpeed(info.speedLimit);
        if (speedMonitor == null) {
            speedMonitor = new TNKSpeedMonitorStatus();
        }
        speedMonitor.setAverageSpeed(status.getAverageSpeed());
        speedMonitor.setRemainDistace(status.getRemainDistace());
        speedMonitor.setLimitSpeed(status.getLimitSpeed());
    }

    /**
     * 重置导航数据
     */
    final void resetState() {
        // Clears speed, camera queue, speed zone, exit name and remaining values;
        // passedWayPointIndex, limitSpeed, parallelRoadState, cameraList and electronicEye are
        // left as they are.
        mCurrentSpeed = 0.0F;
        speedSampleCount = 0;
        cameraQueue.clear();
        speedMonitor = null;
        speedZoneEndIndex = -1;
        exitName = null;
        remainTime = 0;
        remainDistance = 0;
    }

    void sendTrafficStatus(ArrayList<RouteTraffic> batch, AllOnRouteResBatch route) {
        // Collects traffic only for routes with segments whose non-blank id exists in navCar. That
        // list only decides whether navDataManager.updateTraffic runs; what it receives is the
        // visitor parsed from the batch bytes with parseFlags. batch and route must be non-null.
        QRouteGuidanceSetTrafficStatusInParam set_t = new QRouteGuidanceSetTrafficStatusInParam();
        set_t.vec_ts_with_route_id = new ArrayList<>();
        for (RouteTraffic tenRoute : batch) {
            if (tenRoute.trafficSegments != null && !tenRoute.trafficSegments.isEmpty() && navCar != null
                    && !StringUtils.isBlank(tenRoute.routeID) && navCar.getRoute(tenRoute.routeID) != null) {
                RouteGuidanceTrafficStatusWithRouteId trafficStatusForRoute = new RouteGuidanceTrafficStatusWithRouteId();
                trafficStatusForRoute.route_id = tenRoute.routeID;
                trafficStatusForRoute.vec_ts = TrafficConverter.toTrafficStatus(tenRoute.trafficSegments);
                set_t.vec_ts_with_route_id.add(trafficStatusForRoute);
            }
        }
        RouteUpdateVisitor visitor = RouteUpdateVisitor.parse(route.toByteArray("UTF-8"), parseFlags);

        if (!set_t.vec_ts_with_route_id.isEmpty()) {
            navDataManager.updateTraffic(visitor);
        }

    }

    /**
     * 更新路况数据
     * @param batch 各路线路况
     */
    final void updateRouteTraffic(ArrayList<RouteTraffic> batch){
        // A trafficTime of -1 means no traffic time, which makes updateTrafficTime fall back to an
        // estimate. The first id not found in navCar ends the loop, so later entries are not
        // applied; navCar must be non-null.
        for (RouteTraffic trafficRoute:batch){
            Route route = navCar.getRoute(trafficRoute.routeID);
            if(route == null){
                return;
            }
            if(trafficRoute.trafficTime != -1){
                route.trafficTime = trafficRoute.trafficTime;
                route.trafficInfo = trafficRoute.trafficInfo;
                route.hasTrafficTime = true;
            }else{
                route.hasTrafficTime = false;
            }
            // Stores the update time as whole seconds since the epoch, for example
            // 1,700,000,000,500 ms becomes 1,700,000,000.
            double current = System.currentTimeMillis();
            current *= 0.001;
            route.trafficUpdateTime = (int) current;
        }
    }

    /**
     * 处理匹配定位结果
     */
    private void updateMatchedLocation(MatchLocationInfo entry, int strategy) {
        // Matched locations are dropped while the manager is paused, unlike a direct call to
        // matchLocation.
        if (navDataManager.isPaused()) {
            return;
        }
        matchLocation(entry, strategy);
    }

    /**
     * 初始化回调
     */
    private void initNavCallback() {
        // Supplies the callback object that startNavigation passes to the guidance data manager.
        navCallback = new NavEngineCallback(this);
    }

    final void setLimitSpeed(int speed) {
        limitSpeed = speed;
    }

    boolean onShowEnlargeMap(ShowEnlargeMapInfo enlargeEntry) {
        // Reports the enlarged-map segment and the distance inside the crossing through
        // onProgressUpdate; returns whether a listener received it.
        if (enlargeEntry != null && mCallback != null) {
            mCallback.onProgressUpdate(enlargeEntry.segmentIndex, enlargeEntry.crossInnerDistance);
            return true;
        }
        return false;
    }

    private TrafficJamItem convertTrafficJam(TrafficJamInfo trafficJamInfo) {
        // Takes its position from the first coordinate, so the coordinate list must be non-empty.
        TrafficJamItem trafficJamItem = new TrafficJamItem();
        trafficJamItem.passtime = trafficJamInfo.trafficTimeSeconds;
        trafficJamItem.distance = trafficJamInfo.length;
        RoutePos p = (RoutePos) trafficJamInfo.coordinates.get(0);
        trafficJamItem.position = new LatLng(p.getLat(), p.getLng());
        return trafficJamItem;
    }

    private void checkPassedWayPoint(Route route, int index) {
        // Negative indexes, indexes that are not way points and a repeat of the last passed index
        // are ignored, so a way point at index 57 reported twice in a row gives one
        // onPassedWayPoint call.
        if (index < 0) {
            return;
        }
        if (!hasWayPoint(route, index)) {
            return;
        }
        if (index == passedWayPointIndex) {
            return;
        }
        passedWayPointIndex = index;               //通过Via点
        if (mCallback != null) {
            mCallback.onPassedWayPoint(index);
        }
    }

    private boolean hasWayPoint(Route route, int index) {
        // Linear scan of the route's way points; false for a null route or an empty list.
        if (route == null || route.wayPoints == null || route.wayPoints.isEmpty()) {
            return false;
        }
        for (WayPoint mviaPoint : route.wayPoints) {
            if (mviaPoint != null && mviaPoint.pointIndex == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMatchLocation(MatchLocationInfo info) {
        handler.post(new ProcessMatchTask(this, info));
    }

    private int clampRoadType(int type) {
        // Keeps road types 0 to 7 and maps anything else to 0, for example 9 or -1 becomes 0.
        if (type < 0 || type > 7) {
            return 0;
        }
        return type;
    }

    private void updateParallelRoad(ParallelRoadStatus parallelRoadStatus) {
        // Normalizes all three road types, then sends the status only when it differs by equals
        // from the last one sent, so unchanged states are not repeated.
        if (parallelRoadStatus == null) {
            return;
        }

        ParallelRoadStatus parallelRoadStatus1 = new ParallelRoadStatus();
        parallelRoadStatus1.setCurrRoadType(clampRoadType(parallelRoadStatus.getCurrRoadType()));
        parallelRoadStatus1.setFirstHintRoadType(clampRoadType(parallelRoadStatus.getFirstHintRoadType()));
        parallelRoadStatus1.setSecondHintRoadType(clampRoadType(parallelRoadStatus.getSecondHintRoadType()));

        if (parallelRoadState != null && parallelRoadState.equals(parallelRoadStatus1)) {
            return;
        }
        parallelRoadState = parallelRoadStatus1;

        if (mCallback != null) {
            mCallback.onParallelRoadStatus(parallelRoadStatus1);
        }
    }

    boolean handlePlayTts(PlayTtsInfo playTtsInfo) {
        // Returns the listener's checkData answer when one exists; otherwise true, also when there
        // is no input or conversion gives null.
        if (playTtsInfo != null) {

            /* 将播报数据转化为 TtsPlayData */
            TtsPlayData ttsPlayData = TtsPlayData.fromPlayTtsInfo(playTtsInfo);
            if (ttsPlayData == null) {
                return true;
            }
            if (mCallback != null) {
                return mCallback.checkData(ttsPlayData);
            }
        }
        return true;
    }

    SetRouteParam buildSetRouteParam(int routeForWhat, Route route, ArrayList<String> forbiddenRouteIdList) {
        // route must be non-null; the forbidden list is set only when non-empty, otherwise the
        // default in SetRouteParam stays.
        SetRouteParam param = new SetRouteParam();
        param.routeForWhat = routeForWhat;
        param.selectedRouteId = route.getRouteId();
        param.remainTimeMinute = route.time;
        param.remainDistance = route.distance;
        if (forbiddenRouteIdList != null && forbiddenRouteIdList.size() > 0) {
            param.forbiddenRouteIdList = forbiddenRouteIdList;
        }
        return param;
    }

    Map<String, NavStatusInfo> buildStatusMap(GuidanceUpdateInfo guidanceUpdateInfo) {
        // Builds one NavStatusInfo per routeId, a later duplicate id replacing the earlier one.
        // Several setters carry other data: RouteLevel gets the intersection's start index,
        // NextEventDistance the matched point index and IntersectionCount the close-intersection
        // type; copyRouteState reads them back as intersectionIndex, pointIndex and
        // nextNextTurnDirection.
        Map<String, NavStatusInfo> statusMap = new HashMap<>();
        for (int i = 0; i < guidanceUpdateInfo.guidanceInfo.size(); i++) {
            RouteGuidanceUpdateInfo routeGuidanceUpdateInfo = guidanceUpdateInfo.guidanceInfo.get(i);
            NavStatusInfo navStatusInfo = new NavStatusInfo();
            navStatusInfo.setRouteID(routeGuidanceUpdateInfo.routeId);
            navStatusInfo.setNextIntersectionRemainDistance(routeGuidanceUpdateInfo.nextIntersectionRemainDistance);
            navStatusInfo.setRemainSeconds(routeGuidanceUpdateInfo.remainSeconds);
            navStatusInfo.setRemainLightCount(routeGuidanceUpdateInfo.remainLightCount);
            navStatusInfo.setTotalRemainDistance(routeGuidanceUpdateInfo.totalRemainDistance);
            navStatusInfo.setNextIntersectionType(routeGuidanceUpdateInfo.nextIntersectionType);
            navStatusInfo.setIntersectionCount(routeGuidanceUpdateInfo.closeIntersectionType);
            navStatusInfo.setRouteLevel(routeGuidanceUpdateInfo.intersectionPos.getCoorStart());

            navStatusInfo.setNextEventDistance(routeGuidanceUpdateInfo.matchResult.getMatchedIndex());
            // Scene status 5 is recorded as being on a parallel road.
            navStatusInfo.setOnParallelRoad(routeGuidanceUpdateInfo.matchResult.getSceneStatus() == 5);

            PosPoint p = routeGuidanceUpdateInfo.matchResult.getMatchPos();
            navStatusInfo.setLocation(new LatLng(p.getGeoCoordinate().getLat(), p.getGeoCoordinate().getLng()));

            String roadName = routeGuidanceUpdateInfo.nextIntersectionRoadName;
            navStatusInfo.setNextIntersectionRoadName(roadName);
            navStatusInfo.setNextRoadName(roadName);
            navStatusInfo.setSpeed(p.getSpeed());
            navStatusInfo.setCourse(p.getCourse());

            ParallelRoadStatus parallelRoadStatus = new ParallelRoadStatus();
            parallelRoadStatus.setCurrRoadType(routeGuidanceUpdateInfo.hintType);
            // Length checks mean fewer than two hint types leave the missing hint road types at
            // their defaults.
            if (routeGuidanceUpdateInfo.showHintType.length > 0) {
                parallelRoadStatus.setFirstHintRoadType(routeGuidanceUpdateInfo.showHintType[0]);
            }
            if (routeGuidanceUpdateInfo.showHintType.length > 1) {
                parallelRoadStatus.setSecondHintRoadType(routeGuidanceUpdateInfo.showHintType[1]);
            }
            navStatusInfo.setParallelRoadStatus(parallelRoadStatus);

            statusMap.put(routeGuidanceUpdateInfo.routeId, navStatusInfo);
        }
        return statusMap;
    }

    void updateBackupRoutes(Map<String, NavStatusInfo> navStatusInfoMap, PosPoint posPoint) {
        // For each route in the map: copies its status, refreshes time and publishes navigation
        // data for the selected route when isIntersectionPass holds, builds an attached point and
        // enlargement hints, and stores it on the route. navCar must be non-null; ids not in
        // navCar are skipped.
        ArrayList<BackupRoutePoint> backupRoutePoints = new ArrayList<>();
        NavAttachedPoint mAttachPoint = null;
        for (String routeID : navStatusInfoMap.keySet()) {
            Route route = navCar.getRoute(routeID);
            NavStatusInfo navStatusInfo = navStatusInfoMap.get(routeID);
            if (route == null || navStatusInfo == null) {
                continue;
            }
            boolean isSelectedRoute = routeID.equals(navCar.selectedRouteId);

            copyRouteState(route, navStatusInfo);

            if (isSelectedRoute) {
                // Must be set before buildNavigationData runs for the selected route in this pass,
                // since that reads mCurrentSpeed.
                mCurrentSpeed = navStatusInfo.getSpeed();
            }

            // A negative segment index means the position is not matched to this route, and the
            // raw position is used in the attached point instead.
            boolean validAttach = navStatusInfo.getSegmentIndex() >= 0;

            // True when the next intersection type is non-zero and the total remaining distance is
            // not zero, for example type 2 with 1500 m left.
            boolean isIntersectionPass = navStatusInfo.getNextIntersectionType() != 0 && navStatusInfo.getTotalRemainDistance() != 0;

            if (validAttach) {
                route.pointIndex = navStatusInfo.getNextEventDistance();
                route.matchedPoint = navStatusInfo.getLocation();
                route.segmentIndex = navStatusInfo.getSegmentIndex();
            }

            if (isIntersectionPass) {
                // Overwrites the remainTime derived from server seconds with traffic time or an
                // estimate.
                updateTrafficTime(route);
                NavigationData navigationData = buildNavigationData(route);
                if (isSelectedRoute) {
                    updateParallelRoad(navStatusInfo.getParallelRoadStatus());
                    // Reads route.mAttached, which is only replaced at the end of this iteration,
                    // so the camera distance is measured from the previous update's attached
                    // point.
                    fillElectronicEye(navigationData, route);
                    if (mCallback != null) {
                        mCallback.onUpdateNavigationData(navigationData);
                    }
                }
            }

            NavAttachedPoint attachedPoint = buildAttachedPoint(validAttach, route, posPoint, navStatusInfo, routeID);
            if (isSelectedRoute) {
                mAttachPoint = attachedPoint;
            } else {
                BackupRoutePoint backupRoutePoint = buildBackupPoint(attachedPoint, route);
                if (backupRoutePoint != null) {
                    backupRoutePoints.add(backupRoutePoint);
                }
            }

            // Base zoom is set first; updateEnlargeStrategy then sets the enlarged skew, zoom and
            // location.
            setEnlargeScale(attachedPoint, route.nextIntersectionDistance, route.closeIntersectionDistance, attachedPoint.highway);

            updateEnlargeStrategy(attachedPoint, route);

            route.mAttached = attachedPoint;
        }
        // Without the selected route in the map, no onPointAttached is sent and the backup points
        // built in this pass are dropped.
        if (mCallback != null && mAttachPoint != null) {
            mAttachPoint.backupRoutePoints = backupRoutePoints;
            mCallback.onPointAttached(mAttachPoint,null);
        }
    }

    /**
     * Copies route and position data into a new attached point; clipNext chooses whether
     * attachedLocation is the matched route point or the raw position.
     */
    private NavAttachedPoint buildAttachedPoint(boolean clipNext, Route route, PosPoint posPoint, NavStatusInfo navStatusInfo, String routeID) {
        NavAttachedPoint attachedPoint = new NavAttachedPoint();

        attachedPoint.isValidAttach = clipNext;
        if (clipNext) {
            attachedPoint.attachedLocation = route.matchedPoint;
        } else {
            attachedPoint.attachedLocation = new LatLng(posPoint.getGeoCoordinate().getLat(), posPoint.getGeoCoordinate().getLng());
        }

        attachedPoint.posAccuracy = posPoint.getPosAcc();
        attachedPoint.roadDirection = navStatusInfo.getCourse();

        attachedPoint.location = route.matchedPoint;
        attachedPoint.course = navStatusInfo.getCourse();
        attachedPoint.altitude = posPoint.getAlt();
        // Source type 0 is labeled "gps"; every other source is labeled "network".
        attachedPoint.provider = posPoint.getSourceType() == 0 ? "gps" : "network";
        attachedPoint.onParallelRoad = navStatusInfo.isOnParallelRoad();
        // The position timestamp is divided by 1000.
        attachedPoint.timeStamp = posPoint.getTimestamp() / 1000;
        attachedPoint.velocity = posPoint.getSpeed();
        // Any negative matched index is stored as -1, for example -5 becomes -1.
        attachedPoint.prePointIndex = navStatusInfo.getNextEventDistance() < 0 ? -1 : navStatusInfo.getNextEventDistance();
        attachedPoint.intersectionIndex = route.intersectionIndex;
        attachedPoint.nextIntersectionDistance = route.nextIntersectionDistance;
        attachedPoint.closeIntersectionDistance = route.closeIntersectionDistance;
        attachedPoint.remainDistance = route.remainDistance;
        attachedPoint.remainTime = route.remainTime;
        attachedPoint.remainTrafficLightCount = route.remainTrafficLightCount;
        attachedPoint.highway = route.highway;
        attachedPoint.routeID = routeID;

        return attachedPoint;
    }

    /**
     * Copies one status update into the route's mutable fields, which later steps such as
     * buildNavigationData and the enlarge checks read.
     */
    private void copyRouteState(Route route, NavStatusInfo navStatusInfo) {
        route.pointIndex = navStatusInfo.getNextEventDistance();
        route.segmentIndex = navStatusInfo.getSegmentIndex();
        route.matchedPoint = navStatusInfo.getLocation();
        route.remainTrafficLightCount = navStatusInfo.getRemainLightCount();
        route.remainDistance = navStatusInfo.getTotalRemainDistance();
        route.remainTime = NaviUtil.secondsToMinutes(navStatusInfo.getRemainSeconds());
        route.speed = navStatusInfo.getSpeed();
        route.intersectionIndex = navStatusInfo.getRouteLevel();
        route.nextIntersectionDistance = navStatusInfo.getNextIntersectionRemainDistance();

        String nextRoadName = navStatusInfo.getNextRoadName();
        // Without a next road name, intersection types 60, 61 and 62 get the destination label and
        // all others the unnamed-road placeholder.
        if (nextRoadName == null) {
            if (navStatusInfo.getNextIntersectionType() == 60 || navStatusInfo.getNextIntersectionType() == 61 || navStatusInfo.getNextIntersectionType() == 62) {
                nextRoadName = "目的地";
            } else {
                nextRoadName = "无名路";
            }
        }
        route.nextRoadName = nextRoadName;
        route.turnDirection = navStatusInfo.getNextIntersectionType();
        route.nextNextTurnDirection = navStatusInfo.getIntersectionCount();
    }

    void matchLocation(MatchLocationInfo entry, int strategy) {
        // Passes straight to the manager without the pause check in updateMatchedLocation.
        navDataManager.processMatchLocation(entry, strategy);
    }

    ArrayList<ElectronicEyeInfo> convertCameras(RouteCameraRefreshInfo routeCameraRefreshInfo) {
        // Each camera's index is its position in the refresh list, and its point index is the
        // start index of its route position.
        ArrayList<ElectronicEyeInfo> cameraInfos = new ArrayList<>();
        for (int i = 0; i < routeCameraRefreshInfo.cameras.size(); i++) {
            RouteCameraInfo routeCameraInfo = routeCameraRefreshInfo.cameras.get(i);
            ElectronicEyeInfo eyeInfo = new ElectronicEyeInfo();
            eyeInfo.setPointIndex(routeCameraInfo.routePos.getCoorStart());
            eyeInfo.setIndex(i);
            eyeInfo.setLimitSpeed(routeCameraInfo.speedKmph);
            eyeInfo.setEyeType(routeCameraInfo.cameraType);
            eyeInfo.setPoint(new LatLng(routeCameraInfo.routePos.getLat(), routeCameraInfo.routePos.getLng()));
            cameraInfos.add(eyeInfo);
        }
        return cameraInfos;
    }

    private void fillElectronicEye(NavigationData navigationData, Route route) {
        // Refreshes the current camera's distance along the route, then attaches it to the data
        // even when null, which clears any earlier camera there.
        if (electronicEye != null) {
            int distance = RouteDistanceUtil.distanceToPoint(route.points, route.mAttached, electronicEye.getPointIndex(), electronicEye.getPoint());
            electronicEye.setDistance(distance);
        }
        if (navigationData != null) {
            navigationData.setElectronicEye(electronicEye);
        }
    }

    /**
     * Returns null for no input, otherwise at most two cameras: the first in range becomes a
     * copied master, and a later one is added only if it is at the same point as the master, so a
     * third camera at that point is skipped. Each inRange.index must be a valid position in
     * cameraList.
     */
    final ArrayList<ElectronicEyeInfo> buildPassbyCameras(ArrayList<RouteCameraInRange> cameraInRange) {
        if (cameraInRange == null || cameraInRange.size() == 0) {
            return null;
        }
        ArrayList<ElectronicEyeInfo> eyeInfos = new ArrayList<>();
        int pointIndex = -1;
        ElectronicEyeInfo  master = null;
        for (int i = 0; i < cameraInRange.size(); i++) {
            RouteCameraInRange inRange = cameraInRange.get(i);
            ElectronicEyeInfo eyeInfo  = cameraList.get(inRange.index);
            if (pointIndex == -1) {
                pointIndex = eyeInfo.getPointIndex();
                master = new ElectronicEyeInfo();
                master.setEyeType(eyeInfo.getEyeType());
                master.setLimitSpeed(eyeInfo.getLimitSpeed());
                master.setDistance(eyeInfo.getDistance());
                master.setPointIndex(pointIndex);
                master.setPoint(cameraList.get(inRange.index).getPoint());
                eyeInfos.add(master);
                if (isSpecialCamera(master)) {
                    electronicEye = master;
                }
            } else {
                if (isSamePoint(eyeInfo, master) && eyeInfos.size() < 2) {
                    eyeInfos.add(eyeInfo);
                    if (isSpecialCamera(eyeInfo)) {
                        electronicEye = eyeInfo;
                    }
                }
            }
        }
        return eyeInfos;
    }

    boolean isSamePoint(ElectronicEyeInfo camera1, ElectronicEyeInfo camera2) {
        // Same point means both latitude and longitude differ by at most 0.00001 degrees; any null
        // argument gives false.
        return camera1 != null && camera2 != null && Math.abs(camera1.getPoint().latitude - camera2.getPoint().latitude) <= 1.0E-5D && Math.abs(camera1.getPoint().longitude - camera2.getPoint().longitude) <= 1.0E-5D;
    }

    private boolean isSpecialCamera(ElectronicEyeInfo cameraInfo) {
        // Only cameras of type 3 count.
        return cameraInfo != null && (cameraInfo.getEyeType() == 3 || cameraInfo.getEyeType() == 3);
    }

    /**
     * 清除已经走过的电子眼
     * @param electronicEyes 当前剩余摄像头队列
     */
    final void clearMatchedCameras(ArrayList<ElectronicEyeInfo> electronicEyes) {
        // Always clears the current camera first. If the queue's first camera is at the same point
        // as any camera in the new list, the queue is emptied and the listener gets onNavReset; an
        // empty queue, or no such match, leaves it untouched.
        electronicEye = null;
        ElectronicEyeInfo lastCameraInfo = cameraQueue.isEmpty() ? null : cameraQueue.get(0);
        if (lastCameraInfo == null) {
            return;
        }
        boolean isContinueCamera = false;
        for (ElectronicEyeInfo electronicEye: electronicEyes) {
            if (isSamePoint(electronicEye, lastCameraInfo)) {
                isContinueCamera = true;
                break;
            }
        }
        if (!isContinueCamera) {
            return;
        }
        cameraQueue.clear();
        if (mCallback != null) {
            mCallback.onNavReset();
        }
    }

    final void setCameraQueue(ArrayList<ElectronicEyeInfo> cameraQueue) {
        // Skips the update when the new list starts at the same point as the stored queue. The
        // list is stored by reference. A listener must be set, and the argument must be non-empty
        // whenever the stored queue is non-empty.
        if (this.cameraQueue != null && this.cameraQueue.size() > 0 && isSamePoint(this.cameraQueue.get(0), cameraQueue.get(0))) {
            return;
        }
        this.cameraQueue     = cameraQueue;
        this.mCallback.onUpdateElectronicEyes(cameraQueue);
    }

    final RoadInfo buildHighwayInfo(ArrayList<HighwayInstructionInfo> highwayInstructionInfo) {
        // Only instructions of type 1 count: the first gives road name and level, the second next
        // road name and lane count, both taken from the distance field; later ones are ignored,
        // and with none it returns null.
        RoadInfo  roadInfo                  = new RoadInfo();
        int                          highwayInfoIndex = -1;
        HighwayInstructionInfo highwayInstructionInfo1;
        for (int i = 0; i < highwayInstructionInfo.size(); i++) {
            highwayInstructionInfo1 = highwayInstructionInfo.get(i);
            if (highwayInstructionInfo1.type == 1) {
                ++highwayInfoIndex;
                if (highwayInfoIndex == 0) {
                    roadInfo.setRoadName(highwayInstructionInfo1.name);
                    roadInfo.setRoadLevel(highwayInstructionInfo1.distance);
                } else if (highwayInfoIndex == 1) {
                    roadInfo.setNextRoadName(highwayInstructionInfo1.name);
                    roadInfo.setLaneCount(highwayInstructionInfo1.distance);
                }
            }
        }
        if (highwayInfoIndex == -1) {
            return null;
        }
        return roadInfo;
    }

    boolean onTrafficJam(TrafficJamInfo trafficJamInfo) {
        // Converts the jam and sends it through onRouteUpdate; returns whether a listener received
        // it.
        if (trafficJamInfo != null && mCallback != null) {
            TrafficJamItem trafficJamItem = convertTrafficJam(trafficJamInfo);      // 更新前方拥堵提示
            mCallback.onRouteUpdate(trafficJamItem);
            return true;
        }
        return false;
    }

    void onExitInfo(ExitInfo exitInfo) {
        // exitInfo must be non-null; the stored name is reported by buildNavigationData until
        // resetState or clearExitName clears it.
        exitName = exitInfo.nameInfo;
    }

    /**
     * Picks the base zoom: 18 when the close intersection is between 0 and 20 m away, 17 when the
     * next one is within 0 to 2000 m, otherwise 18; for example close 35 m and next 800 m give 17.
     * The base skew is always 0.
     */
    private void setEnlargeScale(NavAttachedPoint navAttachedPoint, float f, float f1, boolean z) {
        float f2 = 18.0F;
        if (f1 < 20.0F && f1 >= 0.0F) {
            f2 = 18.0F;
        } else if (f <= 2000.0F && f >= 0.0F) {
            f2 = 17F;
        } else if (f > 2000.0F) {
        }
        navAttachedPoint.baseSkewAngle = 0.0F;
        navAttachedPoint.baseZoomLevel = f2;
    }

    /**
     * Scans traffic items in order while they start before the intersection index, and takes the
     * first one not yet passed with traffic 2 or 4 as the jam. Needs pointIndex >= 0,
     * intersectionIndex > 0 and non-null trafficItems.
     */
    private boolean checkTrafficJamEnlarge(NavAttachedPoint attachedPoint, Route route, float f, float f1) {
        /* 处于拥堵 */
        int     size = -1;
        int     jamIndex   = size;
        int     startIndex  = route.pointIndex;
        boolean flag = false;
        if (startIndex < 0 || route.intersectionIndex <= 0) {
            return false;
        } else {
            ArrayList<LatLng>  points       = route.points;
            ArrayList<TrafficItem> trafficItems = route.trafficItems;
            int                         j           = 0;
            do {
                if (j >= trafficItems.size()) {
                    break;
                }
                TrafficItem item = trafficItems.get(j);
                if (item.getToIndex() <= route.intersectionIndex || item.getFromIndex() < route.intersectionIndex) {
                    if (route.pointIndex < item.getToIndex()) {
                        if (item.getTraffic() == 2 || item.getTraffic() == 4) {
                            jamIndex = j;
                            break;
                        }
                    }
                } else {
                    break;
                }
                ++j;
            }
            while (true);

            /* 转入拥堵 */
            if (jamIndex < 0) {
                return false;
            } else {
                TrafficItem item = trafficItems.get(jamIndex);
                // The jam is measured only up to the intersection, for example a jam from 20 to 80
                // with the intersection at 60 ends at 60.
                int minIndex = Math.min(item.getToIndex(), route.intersectionIndex);

                float distance;
                // Before the jam, the length of the jam section from its start is measured; inside
                // it, the distance from the matched position.
                if (route.pointIndex < item.getFromIndex()) {
                    distance = calcRouteDistance(route.points, item.getFromIndex(), points.get(item.getFromIndex()), minIndex);
                } else {
                    distance = calcRouteDistance(route.points, route.pointIndex, route.matchedPoint, minIndex);
                }
                // Jams shorter than 50 m or longer than 2000 m do not trigger enlargement.
                if ((double) distance < 50.0D || distance > 2000.0F) {
                    return false;
                } else {
                    calcRouteDistance(route.points, route.pointIndex, route.matchedPoint, minIndex);
                    attachedPoint.enlargedLocation = route.points.get(minIndex);
                    // Ahead of a jam, the strategy is set only within 500 m of its start; skew and
                    // zoom are written even when it returns false.
                    if (route.pointIndex < item.getFromIndex()) {
                        if (calcRouteDistance(route.points, route.pointIndex, route.matchedPoint, item.getFromIndex()) <= 500.0F) {
                            attachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.TRAFFICJAM_ENLARGED;
                            flag = true;
                        }
                    } else {
                        attachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.TRAFFICJAM_ENLARGED;
                        flag = true;
                    }
                    attachedPoint.skewAngle = f;
                    attachedPoint.zoomLevel = f1;
                    return flag;
                }
            }
        }
    }

    /**
     * Uses the first curve segment that ends beyond the matched index: inside it returns true,
     * ahead of it true only when its start is under 500 m in a straight line. Requires a valid
     * attachment.
     */
    private boolean checkRouteSegmentEnlarge(NavAttachedPoint attachedPoint, Route route, float f, float f1) {
        if (!attachedPoint.isValidAttach) {
            return false;
        }
        ArrayList<CurveSegment> segments = route.curveSegments;
        if (segments != null) {
            for (CurveSegment segment : segments) {
                // Read before the skip test, so every segment's end index must lie within the
                // route points.
                LatLng latLng = route.points.get(segment.getTo());
                if (segment.getTo() <= attachedPoint.prePointIndex) {
                    continue;
                }
                if (attachedPoint.prePointIndex < segment.getFrom()) {
                    LatLng latLng1 = route.points.get(segment.getFrom());
                    if (MapUtil.distanceBetween(attachedPoint.attachedLocation.latitude, attachedPoint.attachedLocation.longitude, latLng1.latitude, latLng1.longitude) < 500.0D) {
                        attachedPoint.enlargedLocation = latLng;
                        return true;
                    }
                    return false;
                }
                attachedPoint.enlargedLocation = latLng;
                return true;
            }
        }
        return false;
    }

    /**
     * 路口放大标志
     */
    private boolean checkIntersectionEnlarge(NavAttachedPoint attachedPoint, Route route, float f) {
        // Within 20 m of the close intersection, skew 40 and zoom 18 are fixed; otherwise within f
        // metres both are interpolated. Example with f 600 and 300 m left: ratio 0.5, skew 40 - 20
        // = 20, zoom 15.7 + 2.3 * 0.25 = 16.275; at 600 m 40 and 15.7, at 0 m 0 and 18.
        boolean flag = false;
        if (route.closeIntersectionDistance < 20.0f && route.closeIntersectionDistance >= 0) {
            attachedPoint.skewAngle = 40.0f;
            attachedPoint.zoomLevel = 18.0f;
            attachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.INTERSECTION_ENLARGED;
            flag = true;
        } else if (route.nextIntersectionDistance <= f && route.nextIntersectionDistance >= 0) {
            float f1 = route.nextIntersectionDistance;
            float f2 = 1.0f * (f - f1) / f;
            attachedPoint.skewAngle = 40.0F - 40.f * (f - f1) / f;
            attachedPoint.zoomLevel = 15.7F + 2.3000002F * f2 * f2;
            attachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.INTERSECTION_ENLARGED;
            flag = true;
        }
        // Sets the enlarged location whenever the route has an intersection index, even when no
        // strategy applies; buildAttachedPoint copied the same index into the attached point.
        if (route.intersectionIndex > 0) {
            attachedPoint.enlargedLocation = route.points.get(attachedPoint.intersectionIndex);
        }
        return flag;
    }

    /**
     * Tries in order the intersection check within 600 m, then curves, then traffic jams, and
     * otherwise uses the normal strategy with skew 40 and zoom 18.
     */
    private void updateEnlargeStrategy(NavAttachedPoint attachedPoint, Route route) {
        attachedPoint.nextIntersectionDistance = route.nextIntersectionDistance;
        if (checkIntersectionEnlarge(attachedPoint, route, 600)) {
            attachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.INTERSECTION_ENLARGED;
        } else if (checkRouteSegmentEnlarge(attachedPoint, route, 40, 18)) {
            attachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.CURVE_ENLARGED;
        } else if (checkTrafficJamEnlarge(attachedPoint, route, 40, 18)) {
            attachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.TRAFFICJAM_ENLARGED;
        } else {
            attachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.NORMALROUTE_ENLARGED;
            attachedPoint.skewAngle = 40;
            attachedPoint.zoomLevel = 18;
            if (route.intersectionIndex > 0) {
                attachedPoint.enlargedLocation = route.points.get(attachedPoint.intersectionIndex);
            }
        }
    }

    /**
     * Null inputs give null. Each backup point is always marked attached and takes its index,
     * location and direction from the matched point, with remaining distance and time from the
     * route.
     */
    private BackupRoutePoint buildBackupPoint(NavAttachedPoint matchedPoint, Route route) {
        if (matchedPoint == null || route == null) {
            return null;
        }
        BackupRoutePoint backupRoutePoint = new BackupRoutePoint();
        backupRoutePoint.setValidAttach(true);
        backupRoutePoint.setRouteID(route.getRouteId());
        backupRoutePoint.setPointIndex(matchedPoint.prePointIndex);
        backupRoutePoint.setAttached(matchedPoint.attachedLocation);
        backupRoutePoint.setRemaingDistance(route.remainDistance);
        backupRoutePoint.setRemaingTime(route.remainTime);
        backupRoutePoint.setRoadDirection(matchedPoint.roadDirection);
        backupRoutePoint.setRemainTrafficLightCount(matchedPoint.remainTrafficLightCount);
        return backupRoutePoint;
    }

    /**
     * Sums path length from index start to end, taking the first leg from ref instead of
     * path[start]; for start 3 and end 5 that is dist(ref, p4) + dist(p4, p5). Returns 0 when
     * start >= end, the path has under two points, start is negative or end is past the last
     * index.
     */
    private float calcRouteDistance(ArrayList<LatLng> path, int start, LatLng ref, int end) {
        float distance = 0.0F;
        if (start >= end) {
            return 0.0F;
        }
        if (path.size() < 2) {
            return 0.0F;
        }
        if (start >= 0 && end <= path.size() - 1) {
            for (int i = start; i < end && path.size() > i + 1; i++) {
                LatLng p1 = path.get(i);
                LatLng p2 = path.get(i + 1);
                if (i == start) {
                    distance = (float) ((double) distance + MapUtil.distanceBetween(ref.latitude, ref.longitude, p2.latitude, p2.longitude));
                } else {
                    distance = (float) ((double) distance + MapUtil.distanceBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude));
                }
            }
            return distance;
        } else {
            return distance;
        }
    }

}
