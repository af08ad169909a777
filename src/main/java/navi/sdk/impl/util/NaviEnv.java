/*
 * Static slot for a Context; it is null until setContext is called and is stored exactly as
 * passed.
 */
package navi.sdk.impl.util;

import android.content.Context;

/**
 * SDK 内部使用的上下文。
 */
public class NaviEnv {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
