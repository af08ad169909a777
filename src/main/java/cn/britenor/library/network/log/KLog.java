/*
 * Static switch over android.util.Log; logging stays on until init(false), and each call checks
 * the flag when it runs.
 */
package cn.britenor.library.network.log;

import android.util.Log;

/**
 * 日志工具：init(true) 打开日志，init(false) 关闭（发布包）。
 */
public class KLog {

    private static boolean isShowLog = true;

    public static void init(boolean showLog) {
        isShowLog = showLog;
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (isShowLog) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isShowLog) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isShowLog) Log.e(tag, String.valueOf(msg));
    }
}
