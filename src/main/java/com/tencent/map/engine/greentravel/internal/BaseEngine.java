/*
 * Base for navigation engines; loadNativeLibs loads the native libraries they need.
 */
package com.tencent.map.engine.greentravel.internal;

import com.tencent.navi.surport.logutil.TLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseEngine {

    @Retention(RetentionPolicy.SOURCE)
    public @interface EngineType {
    }

    protected void loadNativeLibs() {
        try {
            // mapbase loads before txnavengine, and both share one try, so a failure on the first
            // skips the second; the error is only logged, not rethrown.
            System.loadLibrary("mapbase");
            System.loadLibrary("txnavengine");
        } catch (UnsatisfiedLinkError | Exception e) {
            TLog.e("TAG", 1, "[BaseEngine]" + e.getMessage());
        }
    }
}
