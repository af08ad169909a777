// Stand-in for the operator one-click sign-in SDK (com.mobile.auth.gatewayauth.PnsReporter), which no registry serves:
// logs every result when enabled.
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class PnsReporter {

    private static final String TAG = "PhoneNumberAuthHelper";
    private boolean mLoggerEnable;

    PnsReporter() {}

    public void setLoggerEnable(boolean enable) {
        mLoggerEnable = enable;
    }

    void report(String ret) {
        if (mLoggerEnable) Log.d(TAG, ret);
    }
}
