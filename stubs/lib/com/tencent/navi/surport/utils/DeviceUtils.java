// Stand-in for the navigation support library's DeviceUtils (host device helpers, not served).
package com.tencent.navi.surport.utils;

import android.content.Context;

import java.util.UUID;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** A new random id, one per request. */
    public static String getUUID(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static long getTimeStampSecond() {
        return System.currentTimeMillis() / 1000L;
    }
}
