// Stand-in for the route matcher's native bridge RmJni (location SDK's native route matcher, not
// served): hands out handles; it matches nothing itself, so it keeps none of the settings it is given.
package com.tencent.map.geolocation.routematch.jni;

import com.tencent.map.geolocation.routematch.bean.init.LocationConfig;

import java.util.concurrent.atomic.AtomicLong;

public final class RmJni {
    private static final AtomicLong HANDLES = new AtomicLong(1);
    private static long guideHandle;
    private static long npdHandle;

    private RmJni() {
    }

    /** Starts a matcher; returns {guidance handle, NPD handle}. */
    public static synchronized long[] init(LocationConfig locationConfig) {
        guideHandle = HANDLES.getAndIncrement();
        npdHandle = HANDLES.getAndIncrement();
        return new long[]{guideHandle, npdHandle};
    }

    public static synchronized void setNaviType(int type) {
    }

    public static synchronized void setRouteMode(int mode) {
    }

    public static synchronized void updateAppStatus(int status) {
    }

    public static synchronized void setDebuggable(boolean on, int level) {
    }

    public static synchronized void setLogSwitch(boolean on, int level) {
    }

    public static String getVersion() {
        return "host-standin-1";
    }

    /** The NPD handle of the running matcher, 0 when none runs. */
    public static synchronized long getNPDHandler() {
        return npdHandle;
    }

    public static synchronized void destroy() {
        guideHandle = 0;
        npdHandle = 0;
    }
}
