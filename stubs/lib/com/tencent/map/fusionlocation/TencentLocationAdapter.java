// Stand-in for the fusion location SDK's TencentLocationAdapter (location device and native route
// matcher, not served). Fixes come from android.location.LocationManager (GPS provider, or the
// network provider when GPS is not allowed; the provider's last known fix first) and reach the
// observers on the main looper as TencentGeoLocations. Satellite status and NMEA sentences are
// passed on too. The route matcher is a plain one: each LocationSignal handed in comes back to the
// match listeners as an unmatched MatchLocation (road match at the position itself, no route
// results).
package com.tencent.map.fusionlocation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.fusionlocation.model.TencentGnssInfo;
import com.tencent.map.fusionlocation.observer.TencentGeoLocationObserver;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.routematch.api.PosMatchResultListener;
import com.tencent.map.geolocation.routematch.bean.callback.MatchLocation;
import com.tencent.map.geolocation.routematch.bean.callback.PosPoint;
import com.tencent.map.geolocation.routematch.bean.init.LocationConfig;
import com.tencent.map.geolocation.routematch.jni.RmJni;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TencentLocationAdapter {
    /** startCommonLocation results. */
    public static final int ERROR_OK = 0;
    public static final int ERROR_NO_PROVIDER = 1;
    public static final int ERROR_NO_PERMISSION = 2;

    private static TencentLocationAdapter instance;
    private static Pair<String, String> deviceId;
    private static boolean debuggable;
    private static String logDir;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TencentGeoLocationObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<PosMatchResultListener, Handler> matchListeners = new LinkedHashMap<>();
    private TencentLocationRequest request;
    private int locationMode;
    private boolean started;
    private boolean satellitesWatched;
    private int satellitesInFix;
    private TencentGeoLocation lastLocation;
    private long guideHandle;
    private int routeMode;
    private int naviType;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            dispatch(new TencentGeoLocation(new DeviceLocation(location, satellitesInFix), 0, ""));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            int used = 0;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                if (status.usedInFix(i)) {
                    used++;
                }
            }
            satellitesInFix = used;
            TencentGnssInfo info = new TencentGnssInfo(status.getSatelliteCount());
            for (TencentGeoLocationObserver o : observers) {
                o.onGNSSInfoChanged(info);
            }
        }
    };

    private final OnNmeaMessageListener nmeaListener = new OnNmeaMessageListener() {
        @Override
        public void onNmeaMessage(String message, long timestamp) {
            for (TencentGeoLocationObserver o : observers) {
                o.onNmeaMsgChanged(message);
            }
        }
    };

    private TencentLocationAdapter(Context context) {
        this.context = context;
    }

    /** One adapter per application (a host that makes a new Application gets a new adapter). */
    public static synchronized TencentLocationAdapter getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new TencentLocationAdapter(app);
        }
        return instance;
    }

    /** The device id the SDK reports with, as (key, value). */
    public static synchronized void setDeviceId(Context context, Pair<String, String> id) {
        deviceId = id;
    }

    public static synchronized Pair<String, String> getDeviceId() {
        return deviceId;
    }

    public static synchronized void setDebuggable(boolean debug, int logLevel, int logMode, String dir, String logName) {
        debuggable = debug;
        logDir = dir;
    }

    /**
     * Starts fixes at the request's interval. Returns ERROR_OK, ERROR_NO_PROVIDER when the device
     * has no such provider, or ERROR_NO_PERMISSION when location access is not granted.
     */
    @SuppressLint("MissingPermission")
    public int startCommonLocation(TencentLocationRequest locationRequest, int mode) {
        this.request = locationRequest != null ? locationRequest : TencentLocationRequest.create();
        this.locationMode = mode;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = request.isAllowGPS() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (lm == null || !lm.getAllProviders().contains(provider)) {
            return ERROR_NO_PROVIDER;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return ERROR_NO_PERMISSION;
        }
        try {
            if (started) {
                lm.removeUpdates(locationListener);
            }
            lm.requestLocationUpdates(provider, request.getInterval(), 0f, locationListener, Looper.getMainLooper());
            started = true;
            // The provider's cached fix comes first, as a device gives it, once observers are added.
            final Location cached = lm.getLastKnownLocation(provider);
            if (cached != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        locationListener.onLocationChanged(cached);
                    }
                });
            }
        } catch (SecurityException e) {
            return ERROR_NO_PERMISSION;
        }
        if (!satellitesWatched) {
            try {
                lm.registerGnssStatusCallback(gnssCallback, mainHandler);
                lm.addNmeaListener(nmeaListener, mainHandler);
                satellitesWatched = true;
            } catch (SecurityException | UnsupportedOperationException ignored) {
                // fixes still come without satellite details
            }
        }
        return ERROR_OK;
    }

    public void addLocationObserver(TencentGeoLocationObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteLocationObserver(TencentGeoLocationObserver observer) {
        observers.remove(observer);
    }

    /** The last fix the device gave, or null. */
    public TencentGeoLocation getLastLocation() {
        return lastLocation;
    }

    private void dispatch(final TencentGeoLocation location) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(location);
                }
            });
            return;
        }
        lastLocation = location;
        for (TencentGeoLocationObserver o : observers) {
            o.onGeoLocationChanged(location);
        }
    }

    /** Starts the route matcher; the handle for the guidance engine is then available. */
    public TencentLocationAdapter initRouteMatch(Context ctx, LocationConfig config) {
        guideHandle = RmJni.init(config)[0];
        return this;
    }

    public long getFusionLocationEngineGuideHandler() {
        return guideHandle;
    }

    public void destroyRouteMatch() {
        RmJni.destroy();
        guideHandle = 0;
    }

    public void setRouteMode(int mode) {
        routeMode = mode;
        RmJni.setRouteMode(mode);
    }

    public void setNaviType(int type) {
        naviType = type;
        RmJni.setNaviType(type);
    }

    public void addMatchResultListener(PosMatchResultListener listener, Looper looper) {
        synchronized (matchListeners) {
            matchListeners.put(listener, new Handler(looper != null ? looper : Looper.getMainLooper()));
        }
    }

    public void removeMatchResultListener(PosMatchResultListener listener) {
        synchronized (matchListeners) {
            matchListeners.remove(listener);
        }
    }

    /**
     * Hands a fix to the route matcher. While it runs, each match listener gets, on its looper, a
     * MatchLocation for the fix: not matched to any route, road match at the fix itself.
     */
    public void setLocationSignal(LocationSignal signal) {
        if (signal == null || guideHandle == 0) {
            return;
        }
        boolean gps = signal.getGpsAvailable() == 1;
        PosPoint pos = new PosPoint(signal.getLatitude(), signal.getLongitude(), (float) signal.getAltitude(),
                signal.getBearing(), signal.getAccuracy(), signal.getSpeed(), true, gps ? 0 : 1, signal.getTimestamp());
        final MatchLocation match = new MatchLocation("", 0, pos, null,
                new MatchLocation.ExtraInfo(gps ? 1 : 0, 0L, 1),
                new MatchLocation.RoadMatchResult(0, 0L, -1, 0, pos));
        synchronized (matchListeners) {
            for (final Map.Entry<PosMatchResultListener, Handler> e : matchListeners.entrySet()) {
                e.getValue().post(new Runnable() {
                    @Override
                    public void run() {
                        e.getKey().onMatchResultUpdate(match);
                    }
                });
            }
        }
    }
}
