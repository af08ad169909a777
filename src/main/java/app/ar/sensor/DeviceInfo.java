package app.ar.sensor;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device identity and description for log records.
 */
public final class DeviceInfo {
    public static String getDeviceId() {
        Context context = AppContext.get();
        String id = null;
        try {
            id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignore) {
            // no id available
        }
        return id == null ? "" : id;
    }

    /** The IMEI needs a privileged permission an app does not hold; it is reported empty. */
    public static String getImei() {
        return "";
    }

    public static String getSystemInfo() {
        return Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT
                + "," + SdkContext.getVersion();
    }
}
