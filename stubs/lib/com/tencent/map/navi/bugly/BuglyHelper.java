// Stand-in for the SDK's Bugly crash-reporting hook (host crash reporting, not served): reports
// nothing; crashes stay with the platform.
package com.tencent.map.navi.bugly;

import android.content.Context;

public final class BuglyHelper {
    private BuglyHelper() {
    }

    public static synchronized void init(Context context) {
    }
}
