/*
 * Tells day from night by the hour of the device's local clock.
 */
package com.tencent.map.navi.scene.helper;

import android.content.Context;

import com.tencent.map.navi.TencentNaviListener;

/**
 * 导航场景：按时间判断白天或夜间。
 */
public class NaviSceneHelper implements TencentNaviListener {
    private final Context context;

    public NaviSceneHelper(Context context) {
        this.context = context;
    }

    public boolean isNight() {
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        // Hours 0 to 5 and 19 to 23 count as night: hour 5 gives true, 6 gives false, 19 gives
        // true.
        return hour < 6 || hour >= 19;
    }
}
