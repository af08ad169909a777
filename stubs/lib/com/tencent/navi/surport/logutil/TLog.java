// Stand-in for the navigation support library's TLog (host logging, not served): hands each line
// to android.util.Log. The level argument is the SDK's log channel and is kept in the line.
package com.tencent.navi.surport.logutil;

import android.util.Log;

public final class TLog {
    private TLog() {
    }

    public static void d(String tag, int level, String msg) {
        Log.d(tag, prefix(level, msg));
    }

    public static void i(String tag, int level, String msg) {
        Log.i(tag, prefix(level, msg));
    }

    public static void w(String tag, int level, String msg) {
        Log.w(tag, prefix(level, msg));
    }

    public static void e(String tag, int level, String msg) {
        Log.e(tag, prefix(level, msg));
    }

    public static void e(String tag, int level, String msg, Throwable t) {
        Log.e(tag, prefix(level, msg), t);
    }

    /** An error given as a throwable; the arguments are appended to its message. */
    public static void e(String tag, int level, Throwable t, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(t));
        for (Object a : args) {
            sb.append(' ').append(a);
        }
        Log.e(tag, prefix(level, sb.toString()), t);
    }

    /** Ends a navigation session's log. android.util.Log keeps nothing open, so nothing is left to flush. */
    public static void quit() {
    }

    private static String prefix(int level, String msg) {
        return "[" + level + "] " + msg;
    }
}
