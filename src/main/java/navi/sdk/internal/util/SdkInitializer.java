/*
 * Calls TencentNavi.init with its current config, but only when it has no context yet and a
 * context is given.
 */
package navi.sdk.internal.util;

import android.content.Context;

import com.tencent.map.navi.TencentNavi;

/**
 * 算路、导航前确保 SDK 已初始化（应用没有调用 TencentNavi.init 时用当前上下文补上）。
 */
public class SdkInitializer {
    public static void init(Context context) {
        if (TencentNavi.getContext() == null && context != null) {
            TencentNavi.init(context, TencentNavi.getConfig());
        }
    }
}
