/*
 * Decides whether the app runs on an emulator by matching android.os.Build properties against
 * known emulator values. detect logs a summary of Build fields from getDeviceInfo and then returns
 * the result of checkDeviceInfo, whose tests return true at the first match. Further private
 * probes test for marker files, scan kernel driver and CPU info for a driver name, and run a
 * network tool to look for an interface line holding a fixed address; each of these also returns
 * true on its first hit.
 */
package com.tencent.map.geolocation.util;

import android.os.Build;
import android.text.TextUtils;

import app.ar.sensor.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class EmulatorDetector {

    private static final String TAG = "EmulatorDetector";
    /**
     * Marker paths for checkFiles; a relative name such as fstab.andy is resolved by java.io.File
     * against the process working directory, not the filesystem root.
     */
    private static final String[] GENY_FILES = new String[]{"/dev/socket/genyd", "/dev/socket/baseband_genyd"};
    private static final String[] ANDY_FILES = new String[]{"fstab.andy", "ueventd.andy.rc"};
    private static final String[] NOX_FILES = new String[]{
            "fstab.nox",
            "init.nox.rc",
            "ueventd.nox.rc",
            "/system/bin/nox-prop",
            "/system/bin/nox-vbox-sf"};
    private static final String[] PIPES = new String[]{
            "/dev/socket/qemud",
            "/dev/qemu_pipe"
    };

    /**
     * Substrings searched for in the first bytes of /proc/tty/drivers and /proc/cpuinfo.
     */
    private static final String[] QEMU_DRIVERS = new String[]{
            "goldfish"
    };

    /**
     * Address that checkIp looks for on a line that also names a known interface.
     */
    private static final String IP = "10.0.2.15";

    /**
     * The Build summary is logged before the check, so the log shows the values the decision was
     * made from; the result is also logged.
     */
    public static boolean detect() {
        Logger2.log(3, TAG, getDeviceInfo(), null);

        boolean re = checkDeviceInfo();

        Logger2.log(3, TAG, "detect re: " + re, null);

        return re;
    }

    /**
     * 检查设备信息，判断是否是模拟器
     *
     * @return true - yes
     */
    private static boolean checkDeviceInfo() {
        //Check build properties for known emulator values
        boolean checkProductDetect = Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.toLowerCase().contains("droid4x")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MODEL.contains("MuMu")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("vbox86")
                || Build.PRODUCT.equals("sdk")
                || Build.PRODUCT.equals("google_sdk")
                || Build.PRODUCT.equals("sdk_x86")
                || Build.PRODUCT.equals("vbox86p")
                || Build.CPU_ABI.contains("x86")
                || Build.BOARD.toLowerCase().contains("nox")
                || Build.BOOTLOADER.toLowerCase().contains("nox")
                || Build.HARDWARE.toLowerCase().contains("nox")
                || Build.PRODUCT.toLowerCase().contains("nox")
                || Build.SERIAL.toLowerCase().contains("nox");
        // One match is enough: for example a CPU_ABI containing x86 returns true even when model,
        // brand and fingerprint look like a real device.
        if (checkProductDetect) {
            return true;
        }
        //Check BRAND Build.BRAND.startsWith("generic")
        boolean checkBrandDetect = (Build.BRAND.startsWith("generic") &&
                Build.DEVICE.startsWith("generic"));
        // Brand alone is not enough here; BRAND and DEVICE must both start with "generic".
        if (checkBrandDetect) {
            return true;
        }
        //Check PRODUCT Build.PRODUCT.equals("google_sdk")
        boolean checkProductSDKDetect = Build.PRODUCT.equals("google_sdk");
        if (checkProductSDKDetect) {
            return true;
        }
        return false;
    }

    /**
     * Returns true at the first path in targets that exists, logging the type label; an empty
     * array gives false. Only existence is tested, so a directory at the path also counts.
     */
    private static boolean checkFiles(String[] targets, String type) {
        for (String pipe : targets) {
            File qemu_file = new File(pipe);
            if (qemu_file.exists()) {
                Logger2.log(4, TAG, "Check " + type + " is detected", null);
                return true;
            }
        }
        return false;
    }

    /**
     * Checks /proc/tty/drivers and then /proc/cpuinfo; a file that is missing or unreadable is
     * skipped rather than treated as a failure.
     */
    private static boolean checkQEmuDrivers() {
        for (File drivers_file : new File[]{new File("/proc/tty/drivers"), new File("/proc/cpuinfo")}) {
            if (drivers_file.exists() && drivers_file.canRead()) {
                byte[] data = new byte[1024];
                try {
                    InputStream is = new FileInputStream(drivers_file);
                    // A single read fills at most 1024 bytes, so only the start of each file is
                    // searched; if the read throws, the stack trace is printed and the buffer is
                    // still scanned.
                    is.read(data);
                    is.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                String driver_data = new String(data);
                for (String known_qemu_driver : QEMU_DRIVERS) {
                    if (driver_data.contains(known_qemu_driver)) {
                        Logger2.log(3, TAG, "Check QEmuDrivers is detected", null);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs /system/bin/netcfg, collects its output, and returns true when one output line names
     * wlan0, tunl0 or eth0 and also contains IP.
     */
    private static boolean checkIp() {
        boolean ipDetected = false;
        String[] args = {"/system/bin/netcfg"};
        StringBuilder stringBuilder = new StringBuilder();
        Process process = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(args);
            builder.directory(new File("/system/bin/"));
            // Merging stderr into stdout lets a single stream be drained, so the child cannot
            // stall on an unread error pipe.
            builder.redirectErrorStream(true);
            process = builder.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[1024];
            int len;
            while ((len = in.read(re)) != -1) {
                stringBuilder.append(new String(re, 0, len));
            }
            in.close();
        } catch (Exception ex) {
            // If the tool is absent or fails to start, the exception is logged and the empty
            // output leads to false.
            Logger2.log(TAG, ex.toString());
        } finally {
            if (process != null) {
                // Destroying the process in finally ends the child even when reading its output
                // failed.
                process.destroy();
            }
        }
        String netData = stringBuilder.toString();
        if (!TextUtils.isEmpty(netData)) {
            String[] array = netData.split("\n");

            for (String lan : array) {
                if (
                        (lan.contains("wlan0") || lan.contains("tunl0") || lan.contains("eth0")) &&
                                lan.contains(IP)) {
                    ipDetected = true;
                    break;
                }
            }
        }
        return ipDetected;
    }

    /**
     * Joins eight Build fields, tab-separated and CRLF-terminated, for the log written by detect;
     * it has no effect on the result.
     */
    private static String getDeviceInfo() {
        return "	Build.PRODUCT: 	" + Build.PRODUCT + "\r\n" +
                "	Build.MANUFACTURER: 	" + Build.MANUFACTURER + "\r\n" +
                "	Build.BRAND: 	" + Build.BRAND + "\r\n" +
                "	Build.DEVICE: 	" + Build.DEVICE + "\r\n" +
                "	Build.MODEL: 	" + Build.MODEL + "\r\n" +
                "	Build.HARDWARE: 	" + Build.HARDWARE + "\r\n" +
                "	Build.CPU_ABI: 	" + Build.CPU_ABI + "\r\n" +
                "	Build.FINGERPRINT: 	" + Build.FINGERPRINT;
    }
}
