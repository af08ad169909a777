/*
 * Serializes access to a native route-matching engine and an NPD engine behind one object.
 * initRouteMatcher prepares the HMM model directory and starts both engines, the setters forward
 * modes and flags to RmJni, and destroy2 tears both down. Instance methods lock on the proxy, so
 * their native calls do not interleave across threads; the static methods lock on the class
 * instead.
 */
package app.ar.sensor;

import android.content.Context;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.npd.NpdEngine;
import com.tencent.map.geolocation.routematch.HmmModuleManager;
import com.tencent.map.geolocation.routematch.bean.init.LocationConfig;
import com.tencent.map.geolocation.routematch.impl.PosMatchResultImpl;
import com.tencent.map.geolocation.routematch.jni.RmJni;

import java.io.File;

public final class RouteMatcherProxy {
    public final byte[] lock = new byte[1];
    public PosMatchResultImpl posMatchResult = new PosMatchResultImpl();
    private final NpdEngine npdEngine = new NpdEngine();
    private final HmmModuleManager hmmModuleManager = new HmmModuleManager();

    /**
     * The model path is written into the config before handleHmmModule and RmJni.init run, so both
     * receive a config that already carries it; the returned array is whatever RmJni.init gives
     * back.
     */
    public final synchronized long[] initRouteMatcher(Context context, LocationConfig locationConfig) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null!");
        }
        AppContext.init(context);
        Logger2.log(4, "TencentRouteMatcherProxy", "init()", null);
        File hmmDir = CollectionUtils.ensureDir(context.getApplicationContext().getExternalFilesDir(null), "hmm");
        locationConfig.getResConfig().setHmmModelPath(hmmDir.getAbsolutePath());
        this.hmmModuleManager.handleHmmModule(context, locationConfig);
        long[] init = RmJni.init(locationConfig);
        this.npdEngine.init();
        // Resets the flag that destroy2 sets to true.
        this.npdEngine.setNpdDestroy(false);
        return init;
    }

    public final synchronized void setNaviType2(int i) {
        Logger2.log(4, "TencentRouteMatcherProxy", "setNaviType(), " + i, null);
        RmJni.setNaviType(i);
    }

    public final synchronized void setRouteMode2(int i) {
        Logger2.log(4, "TencentRouteMatcherProxy", "setRouteMode(), " + i, null);
        RmJni.setRouteMode(i);
    }

    public final synchronized void setAppStatus(int i) {
        Logger2.log(4, "TencentRouteMatcherProxy", "updateAppStatus(), " + i, null);
        RmJni.updateAppStatus(i);
    }

    /**
     * Static synchronized methods lock the class object, a different monitor from the instance
     * methods, so they can run alongside them.
     */
    public static synchronized void setDebuggable2(boolean z, int i) {
        Logger2.log(4, "TencentRouteMatcherProxy", "setDebuggable(), " + z + "," + i, null);
        RmJni.setDebuggable(z, i);
    }

    /**
     * Takes no lock.
     */
    public static String getVersion2() {
        Logger2.log(4, "TencentRouteMatcherProxy", "getVersion()", null);
        return RmJni.getVersion();
    }

    public final synchronized void setLogSwitch2(boolean z, int i) {
        Logger2.log(4, "TencentRouteMatcherProxy", "setLogSwitch(), " + z + "," + i, null);
        RmJni.setLogSwitch(z, i);
    }

    public final synchronized void setLastGeoLocation(TencentGeoLocation tencentGeoLocation) {
        // Null fixes are ignored, leaving the previous one in posMatchResult.
        if (tencentGeoLocation == null) {
            return;
        }
        if (Logger2.isLogEnabled()) {
            Logger2.log(4, "TencentRouteMatcherProxy", "setTencentGeoLocation(): " + tencentGeoLocation.toString(), null);
        }
        this.posMatchResult.setLastTencentGeoLocation(tencentGeoLocation);
    }

    public final synchronized String getCachedLocationStream2() {
        if (Logger2.isLogEnabled()) {
            Logger2.log(4, "TencentRouteMatcherProxy", "getCachedLocationStream()", null);
        }
        return this.posMatchResult.getCachedLocationStream();
    }

    public final synchronized long getNpdHandler() {
        if (Logger2.isLogEnabled()) {
            Logger2.log(4, "TencentRouteMatcherProxy", "getNPDHandler()", null);
        }
        return RmJni.getNPDHandler();
    }

    public final synchronized void destroy2() {
        Logger2.log(4, "TencentRouteMatcherProxy", "destroy()", null);
        // The flag is raised before the native engines are torn down, and the NPD engine is
        // destroyed last, the reverse of init's order.
        this.npdEngine.setNpdDestroy(true);
        RmJni.destroy();
        this.npdEngine.destroy();
    }
}
