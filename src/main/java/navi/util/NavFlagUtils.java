/*
 * Holds two process-wide switches in volatile statics, so a write from one thread is seen by
 * readers on any other; getFlag and isEnabled both read the same flag.
 */
package navi.util;

/**
 * 引擎开关：夜间模式与调试标志。
 */
public class NavFlagUtils {
    private static volatile boolean nightMode;
    private static volatile boolean flag;

    public static boolean isNightMode() {
        return nightMode;
    }

    public static void setNightMode(boolean night) {
        nightMode = night;
    }

    public static boolean getFlag() {
        return flag;
    }

    public static boolean isEnabled() {
        return flag;
    }

    public static void setFlag(boolean value) {
        flag = value;
    }
}
