package app.ar.sensor;

import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * The package's shared helpers: logging (on when "adb shell setprop log.tag.TxLoc DEBUG"), small
 * vector and matrix arithmetic, coordinate checks, handler posting and file compression.
 */
public final class Logger2 {
    private static final String TAG = "TxLoc";

    private Logger2() {
    }

    // ---- logging ----

    private static boolean on() {
        try {
            return Log.isLoggable(TAG, Log.DEBUG);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isDebugEnabled() {
        return on();
    }

    public static boolean isEnabled() {
        return on();
    }

    public static boolean isLogEnabled() {
        return on();
    }

    public static boolean isLoggable() {
        return on();
    }

    /** Writes msg at the given android.util.Log priority, with the stack trace of t if any. */
    public static void log(int level, String tag, String msg, Throwable t) {
        try {
            Log.println(level, tag, t == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(t));
        } catch (Throwable ignore) {
            // logging must never break the caller
        }
    }

    public static void log(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void trace(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    /** Noteworthy events (GPS reboot advice, selection changes) are always written. */
    public static void logEvent(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void logMessage(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void logError(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        log(Log.WARN, tag, msg, t);
    }

    public static String formatDecimal(double value, int digits) {
        return String.format(Locale.ENGLISH, "%." + digits + "f", value);
    }

    // ---- vectors and matrices ----

    public static double dot(double[] a, double[] b) {
        double sum = 0.0D;
        for (int i = 0; i < a.length; i++) {
            sum += a[i] * b[i];
        }
        return sum;
    }

    public static double norm(double[] a) {
        return Math.sqrt(dot(a, a));
    }

    /** Population standard deviation of a about the given mean. */
    public static double norm(double[] a, double mean) {
        double sum = 0.0D;
        for (double v : a) {
            sum += (v - mean) * (v - mean);
        }
        return a.length == 0 ? 0.0D : Math.sqrt(sum / a.length);
    }

    /** Mean of the first n values. */
    public static double mean(double[] a, int n) {
        double sum = 0.0D;
        for (int i = 0; i < n; i++) {
            sum += a[i];
        }
        return n == 0 ? 0.0D : sum / n;
    }

    public static void subtractMean(double[] out, double[] in, double mean) {
        for (int i = 0; i < in.length; i++) {
            out[i] = in[i] - mean;
        }
    }

    /** Element-wise product: out[i] = a[i] * b[i]. */
    public static void scale(double[] out, double[] a, double[] b) {
        for (int i = 0; i < out.length; i++) {
            out[i] = a[i] * b[i];
        }
    }

    /**
     * Generalised logistic curve: lower + (upper - lower) / (c + e^(-rate (x - mid)))^(1 / nu). It
     * rises from lower to lower + (upper - lower) / c^(1 / nu), half way near mid.
     */
    public static double scale(double x, double lower, double upper, double c, double rate, double mid, double nu) {
        return lower + (upper - lower) / Math.pow(c + Math.exp(-rate * (x - mid)), 1.0D / nu);
    }

    public static void addVectors(double[] out, double[] a, double[] b) {
        for (int i = 0; i < out.length; i++) {
            out[i] = a[i] + b[i];
        }
    }

    public static void addMatrices(Matrix2 out, Matrix2 a, Matrix2 b) {
        for (int r = 0; r < out.rows; r++) {
            for (int c = 0; c < out.cols; c++) {
                out.data[r][c] = a.data[r][c] + b.data[r][c];
            }
        }
    }

    /** out = a × b; out must not be a or b. */
    public static void multiply(Matrix2 out, Matrix2 a, Matrix2 b) {
        for (int r = 0; r < a.rows; r++) {
            for (int c = 0; c < b.cols; c++) {
                double sum = 0.0D;
                for (int k = 0; k < a.cols; k++) {
                    sum += a.data[r][k] * b.data[k][c];
                }
                out.data[r][c] = sum;
            }
        }
    }

    public static void setZero(Matrix2 m) {
        for (double[] row : m.data) {
            java.util.Arrays.fill(row, 0.0D);
        }
    }

    // ---- numbers and coordinates ----

    public static boolean isZero(double v) {
        return Math.abs(v) < 1.0E-8D;
    }

    public static boolean isSame(double a, double b) {
        return isSameWithin(a, b, 1.0E-6D);
    }

    public static boolean isSameWithin(double a, double b, double tolerance) {
        return Math.abs(a - b) < tolerance;
    }

    /** latLng = {latitude, longitude}; out of range, NaN or exactly 0,0 is invalid. */
    public static boolean isInvalidLocation(double[] latLng) {
        double lat = latLng[0];
        double lng = latLng[1];
        return Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90.0D || Math.abs(lng) > 180.0D
                || (isZero(lat) && isZero(lng));
    }

    // ---- handlers ----

    public static boolean postDelayed(Handler handler, Runnable task, long delayMillis) {
        return handler != null && handler.postDelayed(task, delayMillis);
    }

    public static boolean sendEmptyDelayed(Handler handler, int what, long delayMillis) {
        return handler != null && handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public static boolean sendMessage(Handler handler, int what, long delayMillis) {
        return sendEmptyDelayed(handler, what, delayMillis);
    }

    public static boolean sendMessage(Handler handler, Message msg, long delayMillis) {
        return handler != null && handler.sendMessageDelayed(msg, delayMillis);
    }

    /** Stops the handler's looper once the messages already queued are handled. */
    public static void quit(Handler handler) {
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
    }

    // ---- device and files ----

    public static boolean hasSensor(int type) {
        SensorManager manager = (SensorManager) AppContext.get().getSystemService(android.content.Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(type) != null;
    }

    /** Gzips src into dst; deletes src afterwards when deleteSource is set. */
    public static void compress(File src, File dst, boolean deleteSource) throws java.io.IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new GZIPOutputStream(new FileOutputStream(dst))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        if (deleteSource) {
            src.delete();
        }
    }
}
