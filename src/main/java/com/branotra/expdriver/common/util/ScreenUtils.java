/*
 * Both sizes come in pixels from the system-wide Resources display metrics, so no Context is
 * needed to call them.
 */
package com.branotra.expdriver.common.util;

import android.content.res.Resources;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
