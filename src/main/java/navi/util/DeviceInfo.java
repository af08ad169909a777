/*
 * Returns fixed version text and the Android release; the map version equals the SDK version.
 */
package navi.util;

import android.content.Context;
import android.os.Build;

/**
 * 上报路况请求用的设备与版本信息。
 */
public class DeviceInfo {
    public static String getSDKVersion() {
        return "5.4.0";
    }

    public static String getPlatform() {
        // No space is inserted: release 13 gives Android13.
        return "Android" + Build.VERSION.RELEASE;
    }

    public static String getMapVersion(Context ctx) {
        return getSDKVersion();
    }
}
