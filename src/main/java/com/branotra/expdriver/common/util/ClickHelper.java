package com.branotra.expdriver.common.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickHelper {
    /** Two calls closer than this count as one double tap. */
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * True when the previous call was less than a second ago; every call, fast or not, becomes the
     * new reference time.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        return fast;
    }
}
