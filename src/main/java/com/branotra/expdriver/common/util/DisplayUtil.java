/*
 * Converts dp to pixels using the system display density, and formats distances in meters.
 */
package com.branotra.expdriver.common.util;

import android.content.res.Resources;

import java.util.Locale;

/**
 * 尺寸换算与距离显示
 */
public class DisplayUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds instead of truncating; at density 2.75, 10dp gives 27.5 + 0.5, which
        // becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 距离（米）：不足 1 公里显示米，否则显示一位小数的公里
     */
    public static String distancetFormat(double meters) {
        if (meters < 1000) {
            return (int) Math.round(meters) + "m";
        }
        // For example, 850.4 returns "850m" and 1534 returns "1.5km"; Locale.CHINA keeps '.' as
        // the decimal separator.
        return String.format(Locale.CHINA, "%.1fkm", meters / 1000);
    }
}
