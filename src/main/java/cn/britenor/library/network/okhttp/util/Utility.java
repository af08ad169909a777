/*
 * Device strings built from android.os.Build fields.
 */
package cn.britenor.library.network.okhttp.util;

import android.os.Build;

/**
 * 设备信息。
 */
public class Utility {

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceSerial() {
        // Hex of the build fingerprint's hashCode, at most 8 digits, or "" when the fingerprint is
        // null.
        return Build.FINGERPRINT == null ? "" : Integer.toHexString(Build.FINGERPRINT.hashCode());
    }
}
