// Stand-in for the location SDK's TencentExtraKeys (location device, not served): holds the
// application context the SDK works with.
package com.tencent.map.geolocation.internal;

import android.content.Context;

public final class TencentExtraKeys {
    private static volatile Context context;

    private TencentExtraKeys() {
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
