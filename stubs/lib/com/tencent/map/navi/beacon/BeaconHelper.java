// Stand-in for the SDK's Beacon analytics hook (host analytics, not served): sends nothing; each
// event goes to the debug log only.
package com.tencent.map.navi.beacon;

import com.tencent.navi.surport.logutil.TLog;

public final class BeaconHelper {
    public static final String BEA_TRAFFIC = "navsdk_traffic";
    public static final String BEA_ETA = "navsdk_eta";

    private BeaconHelper() {
    }

    /** One server request's outcome: status 1 ok / 0 failed, HTTP status, time taken in ms. */
    public static void sentSearchEvent(String event, int status, int errorCode, int timedOut, int httpStatus,
                                       long costMillis, String extra) {
        TLog.d("[beacon]", 1, event + " status=" + status + " err=" + errorCode + " timeout=" + timedOut
                + " http=" + httpStatus + " cost=" + costMillis + (extra == null || extra.isEmpty() ? "" : " " + extra));
    }
}
