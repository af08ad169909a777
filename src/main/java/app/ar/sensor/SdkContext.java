/*
 * Holds process-wide SDK settings in static fields. init copies them from the init parameters and
 * the given process name, then starts a background HandlerThread whose handler runs an InitTask;
 * the getters read back the stored values.
 */
package app.ar.sensor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public final class SdkContext {
    public static String sdkKey = "";
    public static String userKey = "";
    /**
     * The application context, so holding it statically does not keep an Activity alive.
     */
    static Context appContext;
    private static String processName = "";
    private static int processType;
    private static boolean mainProcess;
    private static String packageName = "";
    private static String version = "3.5.1.62";
    private static String processSuffix = "";
    private static volatile boolean initialized;
    private static Handler workHandler;
    public static boolean debugMode = false;
    public static String extraInfo = "";
    public static String deviceId = "null";
    public static boolean enabled = true;

    /**
     * initParams and its context must be non-null; a null or empty userKey or extraInfo is stored
     * as an empty string. Each call starts another worker thread and replaces workHandler.
     */
    public static void init(int type, InitParams initParams, String processName2) {
        debugMode = initParams.debugMode;
        android.os.Process.myPid();
        Context context = initParams.context;
        appContext = context.getApplicationContext();
        packageName = context.getPackageName();
        processType = type;
        mainProcess = initParams.mainProcess;
        String str = "";
        String str2 = initParams.userKey;
        if (StringUtil.isEmpty(str2)) {
            str2 = "";
        }
        userKey = str2;
        String str3 = initParams.extraInfo;
        if (!StringUtil.isEmpty(str3)) {
            str = str3;
        }
        extraInfo = str;
        version = "3.5.1.62";
        new Handler(appContext.getMainLooper());
        processName = processName2;
        if (!packageName.equals(processName2)) {
        }
        // Thread priority 10 is Android's background level; the name embeds the process type, e.g.
        // halley_1_TempTask.
        HandlerThread handlerThread = new HandlerThread("halley_" + processType + "_TempTask", 10);
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        workHandler.post(new InitTask());
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Returns false regardless of the debugMode field.
     */
    public static boolean isDebugMode() {
        return false;
    }

    public static int getProcessType() {
        return processType;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static boolean isMainProcess() {
        return mainProcess;
    }

    public static String getVersion() {
        return version;
    }

    /** Returns the part of the process name after ':', or an empty string. */
    public static String getProcessSuffix() {
        if (!StringUtil.isEmpty(processSuffix)) {
            return processSuffix;
        }
        // Uses the first colon, e.g. "com.example.app:push" gives "push"; a name without a colon
        // gives an empty string.
        if (!StringUtil.isEmpty(processName) && processName.contains(":")) {
            int indexOf = processName.indexOf(":");
            return processName.substring(indexOf + 1);
        }
        return "";
    }

    /**
     * Null until init has run.
     */
    public static Handler getWorkHandler() {
        return workHandler;
    }
}
