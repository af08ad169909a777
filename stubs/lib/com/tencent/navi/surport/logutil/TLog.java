// Stand-in for the navigation support library's TLog (host logging, not served): hands each line
// to android.util.Log. The level argument is the SDK's log channel and is kept in the line.
package com.tencent.navi.surport.logutil;

import android.util.Log;

public final class TLog {
    private static volatile boolean quit;

    private TLog() {
    }

    public static void d(String tag, int level, String msg) {
        if (!quit) {
            Log.d(tag, prefix(level, msg));
        }
    }

    public static void i(String tag, int level, String msg) {
        if (!quit) {
            Log.i(tag, prefix(level, msg));
        }
    }

    public static void w(String tag, int level, String msg) {
        if (!quit) {
            Log.w(tag, prefix(level, msg));
        }
    }

    public static void e(String tag, int level, String msg) {
        if (!quit) {
            Log.e(tag, prefix(level, msg));
        }
    }

    public static void e(String tag, int level, String msg, Throwable t) {
        if (!quit) {
            Log.e(tag, prefix(level, msg), t);
        }
    }

    /** An error given as a throwable; the arguments are appended to its message. */
    public static void e(String tag, int level, Throwable t, Object... args) {
        if (!quit) {
            StringBuilder sb = new StringBuilder(String.valueOf(t));
            for (Object a : args) {
                sb.append(' ').append(a);
            }
            Log.e(tag, prefix(level, sb.toString()), t);
        }
    }

    /** Stops logging until the process restarts, as when the SDK shuts its log down. */
    public static void quit() {
        quit = true;
    }

    private static String prefix(int level, String msg) {
        return "[" + level + "] " + msg;
    }
}
