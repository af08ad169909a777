/*
 * Wraps the fusion location adapter as a process-wide singleton that starts route matching and
 * relays its output. init() stores the adapter and a LocationConfig, then creates the route
 * matcher on the main thread, either directly or by posting an InitTask and blocking until it
 * finishes. It then registers MatchListener on the main looper, and each match update is converted
 * to MatchLocationInfo and passed to matchCallback. Raw fixes reach geoCallback through
 * LocationObserver, which only setGeoCallback registers. setContext and setNaviMode must come
 * before init, and release() tears everything down on the main thread.
 */
package app.location.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import app.location.fusion.callback.GeoLocationCallback;

import com.tencent.map.fusionlocation.LocationSignal;
import com.tencent.map.fusionlocation.TencentLocationAdapter;
import com.tencent.map.fusionlocation.observer.TencentGeoLocationObserver;
import com.tencent.map.geolocation.internal.TencentExtraKeys;
import com.tencent.map.geolocation.routematch.api.PosMatchResultListener;
import com.tencent.map.geolocation.routematch.bean.callback.MatchLocation;
import com.tencent.map.geolocation.routematch.bean.init.LocationConfig;
import com.tencent.map.geolocation.routematch.bean.init.LocationPreference;
import com.tencent.map.geolocation.routematch.bean.init.ResourceConfig;
import com.tencent.map.navi.TencentNavi;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.pangu.mapbase.common.ExtraInfo;
import com.tencent.pangu.mapbase.common.GeoCoordinate;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;
import com.tencent.pangu.mapbase.common.MatchResult;
import com.tencent.pangu.mapbase.common.MercatorCentimeterPos;
import com.tencent.pangu.mapbase.common.PosPoint;
import com.tencent.pangu.mapbase.common.RoadMatchResult;

import navi.util.FileUtils;
import navi.util.NaviPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class LocationManager2 {
    /**
     * Static, so every access shares one context, including the write in setContext through the
     * instance; init and createLocationConfig need it set first.
     */
    private static Context mContext;
    /**
     * Null until init creates it; setLocationSignal and setGeoCallback check for that, but cleanup
     * does not, so release needs a completed init.
     */
    private static TencentLocationAdapter adapter;
    private LocationManager2() {}

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, so it is
     * constructed once.
     */
    private static class InstanceHolder {
        private static LocationManager2 instance = new LocationManager2();
    }

    public static synchronized LocationManager2 getInstance() {
        return InstanceHolder.instance;
    }
    /**
     * Single listener and observer instances are kept so cleanup can remove the same objects that
     * init and setGeoCallback registered.
     */
    private MatchListener matchListener = new MatchListener();
    private TencentGeoLocationObserver geoObserver = new LocationObserver(this);

    /**
     * Read only inside init when the route mode is set, so changing it after init does not reach
     * the adapter there.
     */
    private int naviMode;

    /**
     * Handle returned by route-match init; stays 0 until init succeeds, and can be 0 if the
     * blocking wait is interrupted before the main thread writes it.
     */
    private long guideHandle = 0L;
    /**
     * Defaults to true, so setGeoCallback registers no observer until setObserverPaused(false) has
     * been called; changing it later neither adds nor removes a registration.
     */
    private Boolean observerPaused = true;
    private Boolean skipObserver = false;
    private MatchLocationListener matchCallback;
    /**
     * Package-private so LocationObserver can read it on every fix.
     */
    GeoLocationCallback geoCallback;
    private LocationConfig config;
    private boolean useExtraLocationData = true;
    private boolean simulate;

    /** Whether fixes carry the extra (sensor) data to the route matcher. */
    public void setUseExtraLocationData(boolean useExtraLocationData) {
        this.useExtraLocationData = useExtraLocationData;
    }

    /** Simulated navigation feeds the matcher from the route instead of the device. */
    public void setSimulate(Boolean simulate) {
        // Null is treated as false instead of failing on unboxing.
        this.simulate = simulate != null && simulate;
    }

    /** The configuration the route matcher was started with (null before init). */
    public LocationConfig getConfig() {
        return config;
    }

    /**
     * Context, debug log directory and device id are set on the adapter class before getInstance
     * creates the adapter. On the main thread the matcher is initialised inline; otherwise
     * initLocationBlocking hands the work to the main thread and waits, so init must not be called
     * from a thread the main thread is itself waiting on. An exception is only logged, and every
     * step after the one that threw is skipped.
     */
    public void init() {
        TencentExtraKeys.setContext(mContext);

        TencentLocationAdapter.setDebuggable(false, 0, 2,
                NaviPaths.getNaviDirPath(mContext) + File.separator + "location", null);
        Pair<String, String> deviceID = new Pair<String, String>("qImei",
                TencentNavi.getDeviceId(mContext));
        TencentLocationAdapter.setDeviceId(mContext, deviceID);

        try {
            adapter = TencentLocationAdapter.getInstance(mContext);

            LocationConfig locationConfig = createLocationConfig(mContext);
            config = locationConfig;
            if (Looper.getMainLooper() == Looper.myLooper()) {
                guideHandle = initRouteMatch(locationConfig);
            } else {
                guideHandle = initLocationBlocking(locationConfig);
            }

            // Route mode, navi type and the match listener are applied only after the matcher
            // exists; binding the listener to the main looper makes onMatchResultUpdate run there.
            adapter.setRouteMode(naviMode);
            adapter.setNaviType(1);
            adapter.addMatchResultListener(matchListener, Looper.getMainLooper());
        } catch (Exception e) {
            TLog.w("[TLoAdapter]",
                    1, "initLocation: exception happened: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Always ends in cleanup on the main thread; from another thread it only posts the task and
     * returns before cleanup has run.
     */
    public void release() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            cleanup();
        } else {
            new Handler(Looper.getMainLooper()).post(new CleanupTask(this));
        }
    }
    /**
     * Undoes the listener, route-match and observer registrations in one place; it dereferences
     * adapter, so it needs a prior successful init.
     */
    final void cleanup() {
        adapter.removeMatchResultListener(matchListener);
        adapter.destroyRouteMatch();
        adapter.deleteLocationObserver(geoObserver);
    }

    public long getGuideHandle() {
        return guideHandle;
    }

    public void setObserverPaused(boolean observerPausedTemp) {
        this.observerPaused = observerPausedTemp;
    }

    public void setContext(Context mContextTemp) {
        this.mContext = mContextTemp;
    }

    public void setNaviMode(int mode) {
        this.naviMode = mode;
    }

    /**
     * Ignored before init creates the adapter.
     */
    public void setLocationSignal(LocationSignal signal) {
        if (adapter != null) {
            adapter.setLocationSignal(signal);
        }
    }

    /**
     * Same forwarding as setLocationSignal, with the same no-op before init.
     */
    public void setLocationSignalAlt(LocationSignal signal) {
        if (adapter != null) {
            adapter.setLocationSignal(signal);
        }
    }

    public void setMatchCallback(MatchLocationListener matchCallback) {
        this.matchCallback = matchCallback;
    }

    /**
     * The callback is stored in every case, but the observer is added only when the adapter exists
     * and neither observerPaused nor skipObserver is set. For example, a call made before init
     * stores the callback, yet no fixes arrive until it is called again after init.
     */
    public void setGeoCallback(GeoLocationCallback geoCallback) {
        this.geoCallback = geoCallback;
        if (adapter != null && !observerPaused && !skipObserver) {
            adapter.addLocationObserver(geoObserver);
        }

    }
    /**
     * Builds the route-match config and ensures the directory tree under the navi dir. It uses
     * location/loc_config for config, log/location_log for logs, offlineData for offline data, and
     * location/npd_online_data/offline.db as the online data file path. The preference values are
     * fixed constants passed straight through.
     */
    private LocationConfig createLocationConfig(Context context) {
        LocationConfig res = new LocationConfig();
        LocationPreference locationPreference = new LocationPreference();
        locationPreference.setPlatform(1);
        locationPreference.setLocType(0);
        locationPreference.setVisType(2);
        res.setLocationPreference(locationPreference);
        String navi = NaviPaths.getNaviDirPath(context);
        String location = navi + "/location";
        FileUtils.ensureDir(location);
        FileUtils.ensureDir(NaviPaths.getDataDirPath(context));
        String locConfig = location + "/loc_config";
        FileUtils.ensureDir(locConfig);
        String log = navi + "/log/location_log";
        FileUtils.ensureDir(log);
        String online = location + "/npd_online_data";
        FileUtils.ensureDir(online);
        String onlineFile = online + "/offline.db";
        new File(onlineFile);

        ResourceConfig resourceConfig = new ResourceConfig();
        resourceConfig.setLocConfigPath(locConfig);
        resourceConfig.setLogPath(log);
        resourceConfig.setNpdLog(0);
        String cities = navi + "/offlineData";
        FileUtils.ensureDir(cities);
        resourceConfig.setOfflineDataPath(cities);
        resourceConfig.setOnlineDataPath(onlineFile);
        resourceConfig.setImei(TencentNavi.getDeviceId(context));
        res.setResConfig(resourceConfig);
        return res;
    }
    /**
     * Copies the route-match callback bean into MatchLocationInfo field by field. Origin and road
     * positions go through convertPosPoint, each route result becomes one new MatchResult, and the
     * extra-info flags are copied. Some names differ between the two types, for example
     * getMatchIndex becomes setMatchedIndex and getSmartStatus becomes setSmartState.
     */
    private MatchLocationInfo convertMatchLocation(MatchLocation location) {
        MatchLocationInfo matchLocationInfo = new MatchLocationInfo();
        matchLocationInfo.setMainRouteId(location.getMainRouteId());
        matchLocationInfo.setMatchStatus(location.getMatchStatus());
        matchLocationInfo.setOriginPos(convertPosPoint(location.getOriginPos()));
        ArrayList<MatchResult> matchResults = new ArrayList<>();
        for (int i = 0; i < location.getRouteResult().size(); i++) {
            MatchResult matchResult = new MatchResult();
            // Writes into the PosPoint that the new MatchResult already holds instead of setting a
            // new one.
            copyPosPoint(matchResult.getMatchPos(), location.getRouteResult().get(i).getMatchPos());
            matchResult.setDestinationSubtype(location.getRouteResult().get(i).getDestinationSubtype());
            matchResult.setIntervalRouteId(location.getRouteResult().get(i).getIntervalRouteId());
            matchResult.setMatchedIndex(location.getRouteResult().get(i).getMatchIndex());
            matchResult.setOutwayDuringTime(location.getRouteResult().get(i).getOutwayDuringTime());
            matchResult.setRouteId(location.getRouteResult().get(i).getRouteId());
            matchResult.setSceneStatus(location.getRouteResult().get(i).getSceneStatus());
            matchResult.setSmartState(location.getRouteResult().get(i).getSmartStatus());
            matchResult.setYawInfo(location.getRouteResult().get(i).getYawInfo());
            matchResult.setYawType(location.getRouteResult().get(i).getYawType());
            matchResults.add(matchResult);
        }
        matchLocationInfo.setRouteResult(matchResults);
        ExtraInfo e = new ExtraInfo();
        e.setGpsStatus(location.getExtraInfo().getGpsStatus());
        e.setGpsWeakLastTime(location.getExtraInfo().getGpsWeakLastTime());
        e.setLocationAvailable(location.getExtraInfo().getLocationAvailable());
        matchLocationInfo.setExtraInfo(e);
        // The road result is filled in place on the object returned by the fresh
        // MatchLocationInfo, not replaced.
        RoadMatchResult roadMatchResult = matchLocationInfo.getRoadResult();
        roadMatchResult.setFuncClass(location.getRoadMatchResult().getFuncClass());
        roadMatchResult.setLinkId(location.getRoadMatchResult().getLinkId());
        roadMatchResult.setMatchedIndex(location.getRoadMatchResult().getMatchedIndex());
        roadMatchResult.setRoadKind(location.getRoadMatchResult().getRoadKind());
        roadMatchResult.setMatchPos(convertPosPoint(location.getRoadMatchResult().getMatchPos()));
        return matchLocationInfo;

    }
    /**
     * Returns a new PosPoint whose centimeter and geo positions are new objects, not the bean's.
     */
    private PosPoint convertPosPoint(com.tencent.map.geolocation.routematch.bean.callback.PosPoint posPoint) {
        PosPoint point = new PosPoint();
        copyPosPoint(point, posPoint);
        return point;
    }

    /**
     * Copies every position field from the callback PosPoint; the GCJ-02 pair is passed second
     * element first into GeoCoordinate.
     */
    private void copyPosPoint(PosPoint targetPos, com.tencent.map.geolocation.routematch.bean.callback.PosPoint sourcePos) {
        targetPos.setAlt(sourcePos.getAlt());
        targetPos.setCentimeterPos(
                new MercatorCentimeterPos(sourcePos.getCentMeterPos().x, sourcePos.getCentMeterPos().y));
        targetPos.setCourse(sourcePos.getCourse());
        targetPos.setGeoCoordinate(new GeoCoordinate(sourcePos.getGcj02Pos().second, sourcePos.getGcj02Pos().first));
        targetPos.setPosAcc(sourcePos.getPosAcc());
        targetPos.setSourceType(sourcePos.getSourceType());
        targetPos.setSpeed(sourcePos.getSpeed());
        targetPos.setSpeedAvailable(sourcePos.getSpeedAvailable());
        targetPos.setTimestamp(sourcePos.getTimestamp());
    }

    /**
     * Runs initRouteMatch on the main thread on behalf of any other thread. It posts an InitTask
     * with a one-element result array and blocks on a latch the task counts down after writing the
     * handle. If the wait is interrupted, it logs and returns whatever the array holds, which is 0
     * if the task has not run yet.
     */
    private long initLocationBlocking(final LocationConfig config) {
        final long[] result = new long[1];
        CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new InitTask(this, result, config, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            TLog.e("[TLoAdapter]",
                    1, "e: " + e.getMessage());
        }
        return result[0];
    }

    /**
     * A null argument here makes the next setGeoCallback throw when the Boolean is unboxed.
     */
    public void setSkipObserver(Boolean skipObserver) {
        this.skipObserver = skipObserver;
    }

    /**
     * Package-private because InitTask calls it; both callers run it on the main thread.
     */
    long initRouteMatch(LocationConfig locationConfig) {
        return adapter.initRouteMatch(mContext, locationConfig).getFusionLocationEngineGuideHandler();
    }

    /**
     * Registered on the main looper in init. Each update is converted even when no matchCallback
     * is set, and matchCallback is read per update, so it can be replaced at any time.
     */
    private class MatchListener extends PosMatchResultListener {
        @Override // com.tencent.map.geolocation.routematch.api.PosMatchResultListener
        public void onMatchResultUpdate(MatchLocation matchLocation) {
            MatchLocationInfo info = convertMatchLocation(matchLocation);
            if (matchCallback != null) {
                matchCallback.onMatchLocation(info);
            }

        }
    }
}
