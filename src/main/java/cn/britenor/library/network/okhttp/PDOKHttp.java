package cn.britenor.library.network.okhttp;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * 网络库入口：保存 Application，回调切回主线程的 Handler。
 */
public class PDOKHttp {

    public static String BASE_URL = "";

    private static Application sApplication;
    private static Handler sHandler;

    public static void initialize(Application application) {
        sApplication = application;
        getHandler();
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Created on first use too, so responses reach the main thread on launches that skip initialize.
     */
    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}
