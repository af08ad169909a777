/*
 * Null-tolerant wifi queries that report disabled or -127 instead of throwing.
 */
package app.ar.sensor;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiUtil {
    private WifiUtil() {
    }

    private static WifiManager manager(Context context) {
        return context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        try {
            WifiManager manager = manager(context);
            return manager != null && manager.isWifiEnabled();
        } catch (Throwable e) {
            return false;
        }
    }

    /** RSSI of the connected access point in dBm, or -127 when not connected. */
    public static int getRssi(Context context) {
        try {
            WifiManager manager = manager(context);
            android.net.wifi.WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            // A network id of -1 means no network is currently associated, so the -127 sentinel is
            // returned instead of a reading.
            return info == null || info.getNetworkId() == -1 ? -127 : info.getRssi();
        } catch (Throwable e) {
            return -127;
        }
    }
}
