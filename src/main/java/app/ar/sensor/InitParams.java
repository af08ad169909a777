/*
 * Plain mutable holder; mainProcess starts true, the other fields null or false.
 */
package app.ar.sensor;

import android.content.Context;

/**
 * Arguments of SdkContext.init.
 */
public class InitParams {
    public Context context;
    public boolean debugMode;
    public boolean mainProcess = true;
    public String userKey;
    public String extraInfo;
}
