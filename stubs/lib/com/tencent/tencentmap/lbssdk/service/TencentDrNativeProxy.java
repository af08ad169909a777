// Stand-in for the location SDK's native dead-reckoning engine (TencentDrNativeProxy, JNI). It
// keeps the last GPS fix and, while started, carries it forward along the fix's bearing at its
// speed for the time passed since; sensor samples only mark the engine as fed.
package com.tencent.tencentmap.lbssdk.service;

public final class TencentDrNativeProxy {
    private static final double EARTH_RADIUS = 6378137.0D;
    private static boolean started;
    private static long lastSensorMillis;
    /** {fix time ms, lat, lng, altitude, accuracy, speed m/s, bearing deg}; null before a fix. */
    private static double[] fix;
    private static double[][] route;
    private static int routeType;

    private TencentDrNativeProxy() {
    }

    /** Starts the engine. */
    public static synchronized void s() {
        started = true;
    }

    /** Stops the engine and forgets its state. */
    public static synchronized void e() {
        started = false;
        fix = null;
        route = null;
        lastSensorMillis = 0L;
    }

    /** One set of accelerometer, gyroscope, magnetometer and attitude samples. */
    public static synchronized void a(long accTime, float ax, float ay, float az, long gyroTime, float gx, float gy, float gz,
                                      long magTime, float mx, float my, float mz, long rotTime, float azimuth, float pitch, float roll) {
        lastSensorMillis = Math.max(Math.max(accTime, gyroTime), Math.max(magTime, rotTime));
    }

    /** A GPS fix; 9999 marks a missing altitude, accuracy, speed or bearing. */
    public static synchronized void sg(double nowSeconds, double fixSeconds, double lat, double lng, double altitude,
                                       double accuracy, double speed, double bearing) {
        fix = new double[]{fixSeconds * 1000.0D, lat, lng, altitude == 9999.0D ? 0.0D : altitude,
                accuracy == 9999.0D ? 50.0D : accuracy, speed == 9999.0D ? 0.0D : speed, bearing == 9999.0D ? 0.0D : bearing};
    }

    /** The navigation route as {lat, lng} points. */
    public static synchronized void sr(double[][] points, int type) {
        route = points;
        routeType = type;
    }

    /**
     * The dead-reckoned position now: {time ms, lat, lng, altitude, accuracy, speed, bearing}, or
     * null when stopped or without a fix. Accuracy grows by 10% of the distance carried forward.
     */
    public static synchronized double[] gp() {
        if (!started || fix == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        double seconds = Math.max(0.0D, (now - fix[0]) / 1000.0D);
        double distance = fix[5] * seconds;
        double bearing = Math.toRadians(fix[6]);
        double lat = fix[1] + Math.toDegrees(distance * Math.cos(bearing) / EARTH_RADIUS);
        double lng = fix[2] + Math.toDegrees(distance * Math.sin(bearing) / (EARTH_RADIUS * Math.cos(Math.toRadians(fix[1]))));
        return new double[]{now, lat, lng, fix[3], fix[4] + distance * 0.1D, fix[5], fix[6]};
    }
}
