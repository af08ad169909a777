/*
 * Three constants whose ordinals are DAY_MODE 0, NIGHT_MODE 1 and AUTO_MODE 2.
 */
package com.tencent.map.navi.car;

/**
 * 白天、夜间或按时间自动切换。
 */
public enum DayNightMode {
    DAY_MODE,
    NIGHT_MODE,
    AUTO_MODE
}
